/*
 * Pairs a list of cards with their statistics. Both references are stored as given, and create
 * only calls the constructor.
 */
package ad.engine;

import java.util.List;

public final class CardsConfig {
    public static CardsConfig create(List cards, AdStatistics statistics) {
        return new CardsConfig(cards, statistics);
    }
    public final List cards;
    public final AdStatistics statistics;
    public CardsConfig(List cards, AdStatistics statistics) {
        this.cards = cards;
        this.statistics = statistics;
    }
}
