package com.facebook;

/**
 * Stand-in for the Facebook SDK core (not served): what the SDK may log.
 */
public enum LoggingBehavior {
    APP_EVENTS
}
