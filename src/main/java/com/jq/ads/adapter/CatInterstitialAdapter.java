/*
 * Plugs a non-reward CatScreenAd, which builds an ADInterstitialAd, into
 * NetworkInterstitialAdapter, with this adapter acting as both owner and event sink.
 */
package com.jq.ads.adapter;

import android.app.Activity;

import com.jq.ads.model.AdItemEntity;

/**
 * Cat (platform "7") interstitial (CatScreenAd); in live mode it shows once loaded.
 */
public class CatInterstitialAdapter extends NetworkInterstitialAdapter {
    public CatInterstitialAdapter(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
        screenAd = new CatScreenAd(this, this, false);
    }
}
