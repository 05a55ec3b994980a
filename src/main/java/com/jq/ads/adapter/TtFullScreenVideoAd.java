/*
 * Pangle full-screen video adapter whose load and show go through a TtScreenAd.
 */
package com.jq.ads.adapter;

import android.app.Activity;

import com.jq.ads.model.AdItemEntity;

/**
 * Pangle (platform "1") full-screen video (TtScreenAd); in live mode (loadMode 0) it shows as soon
 * as the video is cached.
 */
public class TtFullScreenVideoAd extends NetworkFullScreenAd {
    public TtFullScreenVideoAd(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
        // The adapter passes itself twice: as the base whose ad id and activity TtScreenAd reads,
        // and as the receiver of its events.
        screenAd = new TtScreenAd(this, this);
    }
}
