package com.cat.sdk.ad;

import android.app.Activity;

/** Stand-in for the Cat ad SDK (not served): the reward video ad. */
public class ADRewardVideoAd extends ADFullScreenAd {
    public ADRewardVideoAd(Activity activity, String adId, ADFullScreenListener listener) {
        super(activity, adId, listener, true);
    }
}
