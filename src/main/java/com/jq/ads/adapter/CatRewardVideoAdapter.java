/*
 * Plugs a CatScreenAd with reward set, which builds an ADRewardVideoAd, into NetworkRewardAdapter,
 * with this adapter as owner and event sink.
 */
package com.jq.ads.adapter;

import android.app.Activity;

import com.jq.ads.model.AdItemEntity;

/**
 * Cat (platform "7") reward video (CatScreenAd); in live mode it shows once loaded.
 */
public class CatRewardVideoAdapter extends NetworkRewardAdapter {
    public CatRewardVideoAdapter(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
        screenAd = new CatScreenAd(this, this, true);
    }
}
