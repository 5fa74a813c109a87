/*
 * Default processing step for banner sections. A section without a banner is kept only while
 * additional requests are still queued. Otherwise the shared result is set to NO_AD and null is
 * returned. A section with a banner is returned, and if that banner has a promo banner, its data
 * is also passed on with the config format and the end-card text.
 */
package ad.engine;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.my.target.a1_2;

public class DefaultAdProcessor extends AdProcessor {

    @NonNull
    public static DefaultAdProcessor create() {
        return new DefaultAdProcessor();
    }

    @Override
    @Nullable
    public ListenerHolder process(@NonNull ListenerHolder ad,
                                  @NonNull AdConfig adConfig,
                                  @NonNull ResultHolder resultValue,
                                  @NonNull Context context) {
        // Callers must pass a BannerSection; any other ListenerHolder throws ClassCastException
        // here.
        return processAd((BannerSection) ad, adConfig, resultValue, context);
    }

    @Nullable
    public BannerSection processAd(
            @NonNull BannerSection ad,
            @NonNull AdConfig adConfig,
            @NonNull ResultHolder resultValue,
            @NonNull Context context) {
        final AdBanner adBanner = ad.getBanner();
        if (adBanner == null) {
            final SortedRequestQueue additionalRequests = ad.getAdditionalRequests();
            if (additionalRequests != null && additionalRequests.hasItems()) {
                return ad;
            }
            // setResultOnce keeps any earlier result, so NO_AD is recorded only if nothing was set
            // before.
            resultValue.setResultOnce(LoadResult.NO_AD);
            return null;
        }

        final com.my.target.e_2 promoBanner = adBanner.getPromoBanner();
        if (promoBanner == null) {
            return ad;
        }
        a1_2.c(promoBanner.e())
                .a(adConfig.getFormat(), adBanner.getEndCardText())
                .f(context);
        return ad;
    }
}
