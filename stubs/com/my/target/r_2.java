package com.my.target;

/**
 * Stand-in for an obfuscated ad SDK view type that CardsView extends.
 */
public interface r_2 {
}
