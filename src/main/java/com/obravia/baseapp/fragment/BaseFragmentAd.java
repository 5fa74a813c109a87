package com.obravia.baseapp.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the fragments that sit on a screen with ads; the ad views belong to the host activity.
 */
public class BaseFragmentAd extends Fragment {
}
