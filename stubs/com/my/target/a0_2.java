package com.my.target;

/**
 * Stand-in for an obfuscated ad SDK viewability tracker config; passed around only.
 */
public class a0_2 {
}
