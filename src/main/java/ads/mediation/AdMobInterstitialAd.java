/*
 * Adapts a Google Mobile Ads interstitial to the mediation interstitial interface in two phases.
 * loadAd reads the ad unit ID from the server parameters and calls InterstitialAd.load. On success
 * it reports this adapter to loadCallback, keeps the loaded ad and attaches a full-screen callback
 * that passes click, dismiss, show-failure, impression and shown events to interstitialCallback.
 * showAd must come after a successful load, because it uses both interstitialAd and
 * interstitialCallback, and both are only set in onAdLoaded.
 */
package ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.ads.mediation.maximum.sdk.MaxAdapterErrors;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;

public class AdMobInterstitialAd
        implements MediationInterstitialAd {
    // fields
    public final MediationInterstitialAdConfiguration configuration;
    public final MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> loadCallback;
    public InterstitialAd interstitialAd;
    public MediationInterstitialAdCallback interstitialCallback;
    public Activity activity;
    public String adUnitId;

    public AdMobInterstitialAd(@NonNull MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration, @NonNull MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback) {
        this.configuration = mediationInterstitialAdConfiguration;
        this.loadCallback = mediationAdLoadCallback;
    }

    public void loadAd() {
        String server_param = "parameter";
        this.adUnitId = configuration.getServerParameters().getString(server_param);
        if (TextUtils.isEmpty(adUnitId)) {
            AdError adError = MaxAdapterErrors.createMissingAdUnitIdError();
            loadCallback.onFailure(adError);
            return;
        }
        Context context = configuration.getContext();
        // The request is built with no extras bundle attached.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                // onSuccess is called before the ad is stored and its full-screen callback
                // attached; the callback it returns receives every later show-phase event.
                interstitialCallback = loadCallback.onSuccess(AdMobInterstitialAd.this);
                AdMobInterstitialAd.this.interstitialAd = interstitialAd;
                // The full-screen callback is attached once per successful load and before any
                // show, so events from the first display onward reach interstitialCallback.
                AdMobInterstitialAd.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        interstitialCallback.reportAdClicked();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        interstitialCallback.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        interstitialCallback.onAdFailedToShow(adError);
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        interstitialCallback.reportAdImpression();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        interstitialCallback.onAdOpened();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                loadCallback.onFailure(loadAdError);
            }
        });
    }

    @Override
    public void showAd(@NonNull Context context) {
        // A context that is not an Activity, such as an application context, fails the show at
        // once with a not-activity error, because InterstitialAd.show takes an Activity.
        if (!(context instanceof Activity)) {
            AdError adError = MaxAdapterErrors.createNotActivityError();
            interstitialCallback.onAdFailedToShow(adError);
            return;
        } else {
            this.activity = (Activity) context;
        }
        // Showing also needs the activity to have window focus and an ad unit ID. For example, an
        // activity still behind a dialog has no focus and gets a not-ready error instead of a
        // display.
        if (activity == null || !activity.hasWindowFocus() || this.adUnitId == null) {
            AdError adError = MaxAdapterErrors.createNotReadyError();
            interstitialCallback.onAdFailedToShow(adError);
        } else {
            // The outcome of the display comes back through the full-screen callback attached
            // during load, not through a return value.
            interstitialAd.show(activity);
        }
    }
}
