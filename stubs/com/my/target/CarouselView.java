package com.my.target;

import java.util.List;

import ad.engine.BannerAd2;

/**
 * Stand-in for the ad SDK's card carousel view type (not ad.engine.CarouselView, a data provider).
 */
public interface CarouselView extends CarouselHost {
    void setCarouselListener(CarouselListener listener);

    int[] getNumbersOfCurrentShowingCards();

    interface CarouselListener {
        void onCardsShown(List<BannerAd2> cards);

        void onCardSelected(BannerAd2 card, int index);
    }
}
