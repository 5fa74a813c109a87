package com.ironsource.sdk.controller;

import android.app.Activity;

/**
 * Stand-in for the IronSource SDK (not served): the screen it shows its ads in; never started here.
 */
public class OpenUrlActivity extends Activity {
}
