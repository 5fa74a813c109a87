package com.my.target;

import ad.engine.AdLoadResult;
import ad.engine.BaseAdItem;

/**
 * Stand-in for an obfuscated ad SDK engine that shows a loaded ad item: no ad can be shown on
 * this host, so l() builds none.
 */
public final class d2_2 implements p_2 {
    public static d2_2 l(BaseAdItem item, AdLoadResult result, Object adOptions, p_2.a_2 listener) {
        return null;
    }
}
