package com.my.target;

/**
 * Stand-in for an obfuscated ad SDK component (what ComponentFactory makes); passed around only.
 */
public class j2_2 {
}
