/*
 * Holds five identifiers at the consecutive values 2132082698 through 2132082702, read as
 * compile-time constants with no other behaviour.
 */
package com.obravia.libloopingviewpager;

public final class R$xml {
    public static final int standalone_badge = 2132082698;
    public static final int standalone_badge_gravity_bottom_end = 2132082699;
    public static final int standalone_badge_gravity_bottom_start = 2132082700;
    public static final int standalone_badge_gravity_top_start = 2132082701;
    public static final int standalone_badge_offset = 2132082702;
}
