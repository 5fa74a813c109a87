/*
 * Loads a Google Mobile Ads native ad for mediation through an AdLoader. loadAd2 reads the ad unit
 * ID from the server parameters, builds a loader with the configuration's context and native ad
 * options, and sends a plain request. A delivered NativeAd is wrapped in a NativeAdMapping and
 * passed to loadCallback.onSuccess. The callback that call returns then receives click, impression
 * and open events from the loader's AdListener. The class implements no mediation ad interface
 * itself; the mapping object is what the mediation layer receives.
 */
package ads.mediation;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.ads.mediation.maximum.sdk.MaxAdapterErrors;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdMobNativeAd {
    // fields
    public final MediationNativeAdConfiguration configuration;
    public final MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback>
            loadCallback;
    public MediationNativeAdCallback nativeCallback;
    public String adUnitId;

    public AdMobNativeAd(@NonNull MediationNativeAdConfiguration mediationNativeAdConfiguration, @NonNull MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> mediationAdLoadCallback) {
        this.configuration = mediationNativeAdConfiguration;
        this.loadCallback = mediationAdLoadCallback;
    }

    /**
     * Runs from the forNativeAd listener. The mapping becomes the ad the mediation layer sees, and
     * the callback returned by onSuccess is kept for the event relays.
     */
    private void onNativeAdLoaded(NativeAd nativeAd) {
        NativeAdMapping adMapping = new NativeAdMapping(nativeAd);
        nativeCallback = loadCallback.onSuccess(adMapping);
    }

    public void loadAd2() {
        String server_param1 = "parameter";
        this.adUnitId = configuration.getServerParameters().getString(server_param1);
        if (TextUtils.isEmpty(adUnitId)) {
            AdError adError = MaxAdapterErrors.createMissingAdUnitIdError();
            loadCallback.onFailure(adError);
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        NativeAdOptions adOptions = configuration.getNativeAdOptions();
        // Success arrives through forNativeAd rather than AdListener.onAdLoaded, which here only
        // calls super; failure arrives through the listener's onAdFailedToLoad.
        AdLoader adLoader = new AdLoader.Builder(configuration.getContext(), adUnitId)
                .forNativeAd(nativeAd -> onNativeAdLoaded(nativeAd))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        nativeCallback.reportAdClicked();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        {
                            loadCallback.onFailure(adError);
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        nativeCallback.reportAdImpression();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        nativeCallback.onAdOpened();
                        // As in the banner adapter, each open is reported as both opened and
                        // left-application.
                        nativeCallback.onAdLeftApplication();

                    }
                })
                .withNativeAdOptions(adOptions)
                .build();
        adLoader.loadAd(adRequest);
    }
}
