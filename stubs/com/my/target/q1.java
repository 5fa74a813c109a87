package com.my.target;

/**
 * Stand-in for an obfuscated ad SDK type: the session config (SessionConfig) under its other name.
 */
public class q1 extends SessionConfig {
}
