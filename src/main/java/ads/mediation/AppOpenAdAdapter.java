/*
 * Bridges an app-open ad into the mediation layer. loadAd reads the ad unit id from the server
 * parameters, requests an AppOpenAd and reports the outcome through the load callback. On success
 * it keeps the per-ad callback the framework returns, and a listener on the loaded ad forwards
 * each full-screen event to it. showAd uses that stored callback and ad, so it relies on an
 * earlier successful load, and it checks only the context, window focus and id before showing.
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
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAppOpenAd;
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback;
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration;

public class AppOpenAdAdapter implements MediationAppOpenAd {

    /**
     * Set by loadAd from the server parameters and checked again by showAd before showing.
     */
    public String adUnitId;
    public AppOpenAd appOpenAd;
    public Activity activity;

    /**
     * Assigned only when a load succeeds, from the value onSuccess returns. All event forwarding
     * and show-time failures go through it.
     */
    public MediationAppOpenAdCallback callback;

    public final MediationAppOpenAdConfiguration configuration;

    public final MediationAdLoadCallback loadCallback;

    public AppOpenAdAdapter(MediationAppOpenAdConfiguration configuration, MediationAdLoadCallback loadCallback) {
        this.configuration = configuration;
        this.loadCallback = loadCallback;
    }

    public void loadAd() {
        // The id comes from the "parameter" key. A missing key gives null, which isEmpty treats
        // like an empty string, so the load fails at once with a missing-id error.
        adUnitId = configuration.getServerParameters().getString("parameter");

        if (TextUtils.isEmpty(adUnitId)) {
            loadCallback.onFailure(MaxAdapterErrors.createMissingAdUnitIdError());
            return;
        }

        // Each load builds a fresh request with no extra settings. The callback runs later, so
        // loadAd returns before the outcome is known.
        AppOpenAd.load(configuration.getContext(), adUnitId, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                super.onAdLoaded(appOpenAd);

                // onSuccess hands this adapter to the framework and returns this ad's callback. It
                // must be stored before the content listener below can forward any event.
                callback = (MediationAppOpenAdCallback) loadCallback.onSuccess(AppOpenAdAdapter.this);

                AppOpenAdAdapter.this.appOpenAd = appOpenAd;

                AppOpenAdAdapter.this.appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                    // Each full-screen event maps to one mediation call: click to reportAdClicked,
                    // dismiss to onAdClosed, show failure to onAdFailedToShow, impression to
                    // reportAdImpression and shown to onAdOpened.
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        callback.reportAdClicked();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        callback.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        callback.onAdFailedToShow(adError);
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        callback.reportAdImpression();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        callback.onAdOpened();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // The load error is passed on unchanged, so the framework sees the SDK's own code
                // and message.
                loadCallback.onFailure(loadAdError);
            }
        });
    }

    @Override
    public void showAd(@NonNull Context context) {
        // A full-screen ad needs an Activity to host it. Any other context, such as the
        // application context, is reported as a show failure instead.
        if (!(context instanceof Activity)) {
            callback.onAdFailedToShow(MaxAdapterErrors.createNotActivityError());
            return;
        }

        activity = (Activity) context;
        // The ad is shown only while the activity has window focus. For example, a dialog over the
        // activity makes hasWindowFocus false, and the show is refused with a not-ready error.
        if (activity == null || !activity.hasWindowFocus() || adUnitId == null) {
            callback.onAdFailedToShow(MaxAdapterErrors.createNotReadyError());
            return;
        }

        // Show results arrive later through the content listener set during load, not from this
        // call.
        appOpenAd.show(activity);
    }
}
