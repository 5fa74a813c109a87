/*
 * Copies the assets of a loaded native ad into a unified mapper so the mediation framework can
 * render them. When the framework tracks views, it binds the original ad to the ad view.
 */
package ads.mediation;

import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Map;

public class NativeAdMapping extends UnifiedNativeAdMapper {
    public final NativeAd nativeAd;

    public NativeAdMapping(NativeAd nativeAd) {
        this.nativeAd = nativeAd;

        setHeadline(nativeAd.getHeadline());
        setBody(nativeAd.getBody());
        setCallToAction(nativeAd.getCallToAction());
        setStarRating(nativeAd.getStarRating());
        setStore(nativeAd.getStore());
        setIcon(nativeAd.getIcon());
        setAdvertiser(nativeAd.getAdvertiser());
        setImages(nativeAd.getImages());

        // The price arrives as text and is passed on as it is. A null or empty price leaves it
        // unset.
        if (nativeAd.getPrice() != null && !TextUtils.isEmpty(nativeAd.getPrice().toString())) {
            setPrice(nativeAd.getPrice());
        }
        setExtras(nativeAd.getExtras());

        // With both flags false, the SDK records clicks and impressions itself rather than through
        // the empty recordImpression and handleClick overrides below.
        setOverrideClickHandling(false);
        setOverrideImpressionRecording(false);
    }

    @Override
    public void recordImpression() {
    }

    @Override
    public void handleClick(View view) {
    }

    @Override
    public void trackViews(View view, Map<String, View> map, Map<String, View> map1) {
        super.trackViews(view, map, map1);
        // Only a NativeAdView can take the ad. For any other root view the assets stay mapped, but
        // no ad is attached.
        if (view instanceof NativeAdView) {
            ((NativeAdView) view).setNativeAd(nativeAd);
        }
    }

    @Override
    public void untrackView(View view) {
        super.untrackView(view);
    }
}
