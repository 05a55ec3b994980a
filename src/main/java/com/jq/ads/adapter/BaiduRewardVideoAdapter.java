/*
 * Plugs a BaiduScreenAd with reward set, which builds a RewardVideoAd, into NetworkRewardAdapter,
 * with this adapter acting as both owner and event sink.
 */
package com.jq.ads.adapter;

import android.app.Activity;

import com.jq.ads.model.AdItemEntity;

/**
 * Baidu (platform "3") reward video (BaiduScreenAd); in live mode it shows once loaded.
 */
public class BaiduRewardVideoAdapter extends NetworkRewardAdapter {
    public BaiduRewardVideoAdapter(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
        screenAd = new BaiduScreenAd(this, this, true);
    }
}
