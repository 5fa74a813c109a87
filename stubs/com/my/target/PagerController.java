package com.my.target;

/**
 * Stand-in for the ad SDK's fullscreen pager controller type and its provider.
 */
public interface PagerController {
    interface ControllerProvider {
    }
}
