package com.my.target.ads;

/**
 * Stand-in for the ad SDK's banner view type; only its listener type a_2 is named.
 */
public final class MyTargetView {
    public interface a_2 {
    }
}
