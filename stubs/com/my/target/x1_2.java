package com.my.target;

/**
 * Stand-in for an obfuscated ad SDK type; its a_2 is told by t8_2 layouts whether the media
 * overlaps the panel.
 */
public final class x1_2 {
    public interface a_2 {
        void a(boolean overlaps);
    }
}
