/*
 * Reports each paid event of a rewarded interstitial to Firebase Analytics as an ad impression and
 * to Adjust as ad revenue. The impression bundle tags both platform and source with the AdMob key
 * and puts the parent's ad unit id in the format field.
 */
package ads.reward;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import ads.config.RemoteConfigKeys;

public  class InterstitialPaidListener implements OnPaidEventListener {
    public final InterstitialLoadCallback parent;
    public InterstitialPaidListener(InterstitialLoadCallback parent) {
        this.parent = parent;
    }
    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(RewardAdManager.getActivity());
        if (adValue != null) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.AD_PLATFORM, RemoteConfigKeys.keyAdmob);
            params.putString(FirebaseAnalytics.Param.AD_SOURCE, RemoteConfigKeys.keyAdmob);
            params.putString(FirebaseAnalytics.Param.AD_FORMAT, parent.adUnitId);
            params.putString(FirebaseAnalytics.Param.CURRENCY, adValue.getCurrencyCode());
            // AdValue reports micros, so 2,500 micros becomes 0.0025 in the currency code that
            // comes with the value.
            params.putDouble(FirebaseAnalytics.Param.VALUE, adValue.getValueMicros() / 1000000D);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.AD_IMPRESSION, params);
        }
        //=== TRACK AD REVENUE WITH ADJUST
        AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");
        // Adjust receives the same converted amount under the admob_sdk source name.
        adRevenue.setRevenue(adValue.getValueMicros() / 1000000D, adValue.getCurrencyCode());
        Adjust.trackAdRevenue(adRevenue);
    }
}
