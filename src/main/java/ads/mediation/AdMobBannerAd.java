/*
 * Adapts a Google Mobile Ads banner to the mediation banner interface. loadAd reads an ad unit ID
 * from the server parameters, builds an AdView for the configured context and size, and sends a
 * request that carries the mediation extras. Results arrive later through an AdListener, which
 * reports load success or failure to loadCallback and passes click, impression, open and close
 * events to bannerCallback. bannerCallback is only assigned when the load succeeds, so the event
 * relays depend on onAdLoaded having run first; getView returns the AdView built during loadAd.
 */
package ads.mediation;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.ads.mediation.maximum.sdk.MaxAdapterErrors;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

public class AdMobBannerAd
        implements MediationBannerAd {
    public final MediationBannerAdConfiguration configuration;
    public final MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> loadCallback;
    public AdView adView;
    public MediationBannerAdCallback bannerCallback;
    public String adUnitId;

    public AdMobBannerAd(@NonNull MediationBannerAdConfiguration mediationBannerAdConfiguration, @NonNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback) {
        this.configuration = mediationBannerAdConfiguration;
        this.loadCallback = mediationAdLoadCallback;
    }

    public void loadAd() {
        String server_param = "parameter";
        // The ad unit ID comes from the server-parameter bundle under the key "parameter"; a null
        // or empty value takes the failure path below.
        this.adUnitId = configuration.getServerParameters().getString(server_param);
        if (TextUtils.isEmpty(adUnitId)) {
            AdError adError = MaxAdapterErrors.createMissingAdUnitIdError();
            // Returning right after onFailure means no AdView or request is created when the ID is
            // missing.
            loadCallback.onFailure(adError);
            return;
        }
        Context context = configuration.getContext();
        this.adView = new AdView(context);
        adView.setAdUnitId(adUnitId);
        AdSize adSize = configuration.getAdSize();
        adView.setAdSize(adSize);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                bannerCallback.reportAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                bannerCallback.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                loadCallback.onFailure(loadAdError);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                bannerCallback.reportAdImpression();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // onSuccess hands this adapter to the mediation layer and returns the callback
                // that later events are sent to; storing it here is what gives the click,
                // impression, open and close handlers a target.
                bannerCallback = loadCallback.onSuccess(AdMobBannerAd.this);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                bannerCallback.onAdOpened();
                // Each open is reported as two events: opened, then left-application.
                bannerCallback.onAdLeftApplication();
            }

            @Override
            public void onAdSwipeGestureClicked() {
                super.onAdSwipeGestureClicked();
            }
        });
        Bundle bundle = configuration.getMediationExtras();
        // The mediation extras bundle is attached as network extras keyed by the AdMob adapter
        // class, so options from the mediation configuration travel with the banner request.
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
        adView.loadAd(adRequest);
    }

    @Override
    @NonNull
    public View getView() {
        return adView;
    }
}
