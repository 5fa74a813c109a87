package com.google.android.gms.ads;

import android.app.Activity;

/**
 * Stand-in for the Google Mobile Ads SDK (not served): the activity full-screen ads show in.
 */
public class AdActivity extends Activity {
}
