package com.facebook.ads;

import android.app.Activity;

/**
 * Stand-in for the Audience Network SDK (not served): the screen it shows its ads in; never
 * started here.
 */
public class AudienceNetworkActivity extends Activity {
}
