package com.baidu.mobads.sdk.api;

import android.content.Context;

/** Stand-in for the Baidu ad SDK (not served): the RewardVideo ad. */
public class RewardVideoAd extends ScreenVideoAd {
    public RewardVideoAd(Context context, String adId, ScreenVideoAdListener listener) {
        super(adId, listener, true);
    }
}
