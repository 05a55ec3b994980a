package com.baidu.mobads.sdk.api;

import android.content.Context;

/** Stand-in for the Baidu ad SDK (not served): the FullScreenVideo ad. */
public class FullScreenVideoAd extends ScreenVideoAd {
    public FullScreenVideoAd(Context context, String adId, ScreenVideoAdListener listener) {
        super(adId, listener, false);
    }
}
