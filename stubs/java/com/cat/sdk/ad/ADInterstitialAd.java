package com.cat.sdk.ad;

import android.app.Activity;

/** Stand-in for the Cat ad SDK (not served): the interstitial ad. */
public class ADInterstitialAd extends ADFullScreenAd {
    public ADInterstitialAd(Activity activity, String adId, ADFullScreenListener listener) {
        super(activity, adId, listener, false);
    }
}
