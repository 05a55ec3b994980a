/*
 * Each subclass gets its ad position, host activity and interceptor fixed at construction. It also
 * gets shownAt and an initially empty adParams map, which line up with the last two parameters of
 * OutsideManager.showAd.
 */
package com.jq.ads.outside;

import androidx.fragment.app.Fragment;

import com.jq.ads.ui.OutsideActivity;
import com.jq.ads.utils.ActivityInterceptor;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the screens shown inside an OutsideActivity: the ad position (type) they show their ad
 * at, the hosting activity, and when the screen was made.
 */
public abstract class BaseOutsideFragment extends Fragment {

    protected final String type;
    protected final OutsideActivity activity;
    protected final ActivityInterceptor interceptor;
    /** Time the screen was made, in ms. */
    protected final long shownAt = System.currentTimeMillis();
    protected final Map<String, String> adParams = new HashMap<>();

    public BaseOutsideFragment(String type, OutsideActivity activity, ActivityInterceptor interceptor) {
        this.type = type;
        this.activity = activity;
        this.interceptor = interceptor;
    }
}
