package com.google.android.play.core.review;

/**
 * Stand-in for Play Core in-app review (not served): the token of one review flow.
 */
public class ReviewInfo {
}
