package com.my.target;

import ad.errors.AdError;

/**
 * Stand-in for an obfuscated ad SDK fullscreen engine type and its listener a_2.
 */
public interface p_2 {
    interface a_2 {
        void f(AdError error);

        void onClick();

        void a();

        void onVideoCompleted();

        void b();

        void onDismiss();

        void e();
    }
}
