/*
 * Pangle interstitial adapter whose load and show go through a TtScreenAd.
 */
package com.jq.ads.adapter;

import android.app.Activity;

import com.jq.ads.model.AdItemEntity;

/**
 * Pangle (platform "1") interstitial, shown as its full-screen video (TtScreenAd, as the GroMore
 * style "2" interstitial does); in live mode it shows as soon as the video is cached.
 */
public class TtInterstitialAdapter extends NetworkInterstitialAdapter {
    public TtInterstitialAdapter(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
        // this serves both as the adapter TtScreenAd reads the ad id and activity from and as its
        // event receiver.
        screenAd = new TtScreenAd(this, this);
    }
}
