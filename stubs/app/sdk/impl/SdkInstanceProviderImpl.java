package app.sdk.impl;

import android.content.Context;

import app.sdk.SdkInstanceProvider;

/**
 * Stand-in for the ad SDK's per-package instance: the context and package it was made for.
 */
public final class SdkInstanceProviderImpl extends SdkInstanceProvider {
    public final Context context;
    public final String packageName;

    public SdkInstanceProviderImpl(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }
}
