package cards;

import android.content.Context;

import ad.engine.BannerAd2;

/**
 * Stand-in for the ad SDK's card click callback: the card, an optional extra, its index.
 */
public interface CardListener {
    void onCardClick(BannerAd2 card, Object extra, int index, Context context);
}
