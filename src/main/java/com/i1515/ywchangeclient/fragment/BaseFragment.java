package com.i1515.ywchangeclient.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the home screen's tab fragments; each builds its own view in onCreateView.
 */
public abstract class BaseFragment extends Fragment {
}
