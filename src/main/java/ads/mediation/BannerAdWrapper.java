/*
 * Wraps an already created banner view so the mediation framework can get it through getView. The
 * wrapper holds no other state.
 */
package ads.mediation;

import android.view.View;

import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.yandex.mobile.ads.banner.BannerAdView;

public final class BannerAdWrapper implements MediationBannerAd {

    public final BannerAdView bannerAdView;

    public BannerAdWrapper(BannerAdView bannerAdView) {
        this.bannerAdView = bannerAdView;
    }

    @Override
    public final View getView() {
        return bannerAdView;
    }
}
