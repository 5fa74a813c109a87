package com.obravia.baseapp.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the page fragments; the navigation bar is kept hidden by the host activity.
 */
public class BaseFragmentNav extends Fragment {
}
