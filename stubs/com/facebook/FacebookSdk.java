package com.facebook;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Facebook SDK core (not served): keeps its settings; there is no server to
 * initialise against.
 */
public class FacebookSdk {
    private static boolean autoInitEnabled;
    private static boolean debugEnabled;
    private static boolean initialized;
    private static final Set<LoggingBehavior> loggingBehaviors = new HashSet<>();

    public static void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }

    public static void fullyInitialize() {
        initialized = true;
    }

    public static void setIsDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        loggingBehaviors.add(behavior);
    }
}
