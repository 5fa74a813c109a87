package com.my.target;

/**
 * Stand-in for the ad SDK's player view type that VideoPlayer returns.
 */
public interface PlayerView {
}
