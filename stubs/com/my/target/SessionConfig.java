package com.my.target;

/**
 * Stand-in for the ad SDK's session config that loaders get; passed around only.
 */
public class SessionConfig {
}
