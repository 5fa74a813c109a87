/*
 * Bridges a rewarded ad into the mediation layer in two steps. loadAd reads the ad unit id from
 * the server parameters, loads a RewardedAd, stores it and keeps the per-ad callback that
 * onSuccess returns. A listener on the loaded ad then forwards each full-screen event to that
 * callback. showAd checks the context, the loaded ad, window focus and the id, then shows the ad.
 * It routes the earned reward to the same callback through dispatchReward, and it depends on an
 * earlier successful load for that callback.
 */
package ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.ads.mediation.maximum.sdk.MaxAdapterErrors;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardedAdAdapter implements MediationRewardedAd {
    /**
     * Taken from the server parameters in loadAd. showAd refuses to show if it is empty.
     */
    public String adUnitId;
    public RewardedAd rewardedAd;

    public MediationRewardedAdCallback callback;

    public final MediationRewardedAdConfiguration configuration;

    public final MediationAdLoadCallback loadCallback;

    public RewardedAdAdapter(MediationRewardedAdConfiguration configuration, MediationAdLoadCallback loadCallback) {
        this.configuration = configuration;
        this.loadCallback = loadCallback;
    }

    public void loadAd() {
        // A missing "parameter" key gives null, which isEmpty treats as empty, so the load fails
        // at once with a missing-id error.
        adUnitId = configuration.getServerParameters().getString("parameter");

        if (TextUtils.isEmpty(adUnitId)) {
            loadCallback.onFailure(MaxAdapterErrors.createMissingAdUnitIdError());
            return;
        }

        // Each load builds a fresh request with no extra settings. The callback fires later, so
        // loadAd returns before the outcome is known.
        RewardedAd.load(configuration.getContext(), adUnitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                super.onAdLoaded(rewardedAd);

                // The ad is stored before onSuccess is called, so rewardedAd is already set from
                // the moment the framework is told the load succeeded.
                RewardedAdAdapter.this.rewardedAd = rewardedAd;
                callback = (MediationRewardedAdCallback) loadCallback.onSuccess(RewardedAdAdapter.this);


                // Click, dismiss, show failure and impression each map to one mediation call, the
                // same way as for the app-open ad.
                RewardedAdAdapter.this.rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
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
                        // Showing counts as both opening the ad and starting its video, so both
                        // events are reported here, in that order.
                        callback.onAdOpened();
                        callback.onVideoStart();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // The SDK's load error goes to the framework unchanged.
                loadCallback.onFailure(loadAdError);
            }
        });
    }

    @Override
    public void showAd(Context context) {
        // A rewarded ad needs an Activity to host it. Any other context fails before any other
        // check.
        if (!(context instanceof Activity)) {
            callback.onAdFailedToShow(MaxAdapterErrors.createNotActivityError());
            return;
        }

        Activity activity = (Activity) context;
        // These checks cover an unloaded ad, a window without focus (for example, covered by a
        // dialog) and an empty id. All three give the same not-ready error.
        if (rewardedAd == null || !activity.hasWindowFocus() || TextUtils.isEmpty(adUnitId)) {
            callback.onAdFailedToShow(MaxAdapterErrors.createNotReadyError());
            return;
        }

        // The SDK calls the method reference once the user earns the reward, passing the amount
        // and type in the RewardItem.
        rewardedAd.show(activity, this::dispatchReward);
    }

    /**
     * Passes the reward item unchanged to the per-ad callback stored at load time.
     */
    private void dispatchReward(RewardItem item) {
        callback.onUserEarnedReward(item);
    }
}
