package com.google.android.play.core.review;

import android.content.Context;

/**
 * Stand-in for Play Core in-app review (not served): makes the review manager.
 */
public class ReviewManagerFactory {
    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}
