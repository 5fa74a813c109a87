package com.applovin.sdk;

/**
 * Stand-in for the AppLovin SDK (not served): the configuration handed to the init listener.
 */
public class AppLovinSdkConfiguration {
}
