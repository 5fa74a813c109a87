package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.nativead.NativeAdOptions;

/**
 * Stand-in for the Google Mobile Ads SDK (not served): configuration of a mediated native ad,
 * with its options.
 */
public class MediationNativeAdConfiguration extends MediationAdConfiguration {
    private final NativeAdOptions nativeAdOptions;

    public MediationNativeAdConfiguration(Context context, Bundle serverParameters, Bundle mediationExtras, NativeAdOptions nativeAdOptions) {
        super(context, serverParameters, mediationExtras);
        this.nativeAdOptions = nativeAdOptions;
    }

    public NativeAdOptions getNativeAdOptions() {
        return nativeAdOptions;
    }
}
