package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

/** Stand-in for the drama content SDK (not served): a widget the host places as a Fragment. */
public interface IDPWidget {
    Fragment getFragment();

    /** Shows the given episode (1-based) of the widget's current drama. */
    void setCurrentDramaIndex(int index);
}
