package com.dalrezo.richads.networking.ads.singleads;

import android.content.Context;

/**
 * Stand-in for the ad network's own allow-check (not in the project): ads are allowed, since no
 * ad ever fills here.
 */
public class BaseAds {
    public static boolean checkAds(Context context) {
        return true;
    }
}
