package com.jq.ads.adapter;

import android.app.Activity;

import com.jq.ads.model.AdItemEntity;

/**
 * Baidu (platform "3") reward video (BaiduScreenAd); in live mode it shows once loaded.
 */
public class RewardAdapterType3 extends NetworkRewardAdapter {
    public RewardAdapterType3(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
        screenAd = new BaiduScreenAd(this, this, true);
    }
}
