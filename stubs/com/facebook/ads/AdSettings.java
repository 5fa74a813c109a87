package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Audience Network SDK (not served): its test-mode switch and test devices.
 */
public class AdSettings {
    private static boolean testMode;
    private static final List<String> testDevices = new ArrayList<>();

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }
}
