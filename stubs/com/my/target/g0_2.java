package com.my.target;

import android.content.Context;

import ad.engine.AdConfig;
import ad.engine.AdErrors;
import ad.engine.AsyncExecutors;
import ad.engine.SortedRequestQueue;

/**
 * Stand-in for an obfuscated ad SDK engine that works through queued ad requests: no request
 * fills on this host, so o() tells the listener noAd on the main looper.
 */
public final class g0_2 implements p_2 {
    public final SortedRequestQueue queue;
    public final AdConfig adConfig;
    public final p_2.a_2 listener;

    public g0_2(SortedRequestQueue queue, AdConfig adConfig, p_2.a_2 listener) {
        this.queue = queue;
        this.adConfig = adConfig;
        this.listener = listener;
    }

    public static g0_2 t(SortedRequestQueue queue, AdConfig adConfig, Object adParams, p_2.a_2 listener) {
        return new g0_2(queue, adConfig, listener);
    }

    public void o(Context context) {
        AsyncExecutors.executeOnMain(() -> listener.f(AdErrors.noAd));
    }
}
