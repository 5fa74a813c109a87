/*
 * Tracks impressions of carousel cards and forwards card clicks. The constructor registers a
 * callback on the view, records the cards visible at creation and sends "playbackStarted" stats
 * for each. Later onCardsShown sends device-id, "playbackStarted" and "show" stats only for
 * banners not yet recorded, so each banner is reported once. Clicks reach the CardListener only
 * after setListener has been called; earlier clicks are dropped.
 */
package com.my.target;

import android.content.Context;

import cards.CardListener;
import ad.engine.AdBanner;
import ad.engine.AdStatistics;
import ad.engine.BannerAd2;
import ad.engine.DeviceInfo;
import ad.engine.TrackingUtils;

import java.util.ArrayList;
import java.util.List;

public class CarouselCardController {
  public final CarouselHost carouselHost;
  /**
   * Banners already reported; contains() on this list is what stops stats from being sent twice
   * for one card.
   */
  public final ArrayList<AdBanner> items = new ArrayList<>();
  public CardListener listener;

  public CarouselCardController(List<BannerAd2> sections, CarouselView carouselView) {
    this.carouselHost = carouselView;
    carouselView.setCarouselListener(new CarouselCallback());
    int[] numbers = carouselView.getNumbersOfCurrentShowingCards();
    for (int number : numbers) {
      // Indices outside the section list are skipped, e.g. with 3 sections an index of 3 or -1
      // adds nothing.
      if (number < sections.size() && number >= 0) {
        BannerAd2 banner = sections.get(number);
        items.add(banner);
        AdStatistics statistics = banner.getAnalytics();
        TrackingUtils.sendStats(statistics.getStats("playbackStarted"), carouselView.getView().getContext());
      }
    }
  }

  public static CarouselCardController create(List<BannerAd2> data, CarouselView carouselView) {
    return new CarouselCardController(data, carouselView);
  }

  public void setListener(CardListener listener){
    this.listener=listener;
  } 

  public class CarouselCallback implements CarouselView.CarouselListener {
    @Override
    public void onCardsShown(List<BannerAd2> sections) {
      Context context = carouselHost.getView().getContext();
      String deviceId = DeviceInfo.getDeviceId(context);
      for (BannerAd2 banner : sections) {
        if (!items.contains(banner)) {
          items.add(banner);
          AdStatistics statistics = banner.getAnalytics();
          // Device-id stats are sent only when an id can be obtained; the other two are sent
          // regardless.
          if (deviceId != null) {
            TrackingUtils.sendStats(statistics.getStatsForDeviceId(deviceId), context);
          }
          TrackingUtils.sendStats(statistics.getStats("playbackStarted"), context);
          TrackingUtils.sendStats(statistics.getStats("show"), context);
        }
      }
    }

    @Override
    public void onCardSelected(BannerAd2 banner, int index) {
      if(listener!=null){
        // The second argument is always null here, and the click's position index is passed
        // through unchanged.
        listener.onCardClick(banner, null, index, carouselHost.getView().getContext());
      }
    }
  }
}
