/*
 * Passes reward false, so CatScreenAd backs this full-screen adapter with an ADInterstitialAd, the
 * same ad type CatInterstitialAdapter uses.
 */
package com.jq.ads.adapter;

import android.app.Activity;

import com.jq.ads.model.AdItemEntity;

/**
 * Cat (platform "7") full-screen ad (CatScreenAd); in live mode it shows once loaded.
 */
public class CatFullScreenAd extends NetworkFullScreenAd {
    public CatFullScreenAd(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
        screenAd = new CatScreenAd(this, this, false);
    }
}
