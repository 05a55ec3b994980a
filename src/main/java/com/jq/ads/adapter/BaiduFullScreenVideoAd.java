/*
 * Plugs a non-reward BaiduScreenAd, which builds a FullScreenVideoAd, into NetworkFullScreenAd,
 * passing this adapter both as the ad owner and as the event sink.
 */
package com.jq.ads.adapter;

import android.app.Activity;

import com.jq.ads.model.AdItemEntity;

/**
 * Baidu (platform "3", style "1" or none) full-screen video (BaiduScreenAd); in live mode it shows
 * once loaded.
 */
public class BaiduFullScreenVideoAd extends NetworkFullScreenAd {
    public BaiduFullScreenVideoAd(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
        // Assigned only after super returns, so nothing in the superclass constructor can use
        // screenAd.
        screenAd = new BaiduScreenAd(this, this, false);
    }
}
