package com.adjust.sdk;

import android.content.Context;

/**
 * Stand-in for the Adjust attribution SDK (not served): the app token and environment it starts
 * with.
 */
public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";

    private final String appToken;
    private final String environment;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }
}
