/*
 * Holds one identifier for a plurals entry, a constant copied into each class that reads it.
 */
package com.obravia.libloopingviewpager;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 2131755012;
}
