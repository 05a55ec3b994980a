package com.jq.ads.adapter;

import android.app.Activity;

public interface RewardAdStages {
    void loadRewardAd(Activity activity, AdEventListener listener);
    void showRewardAd(Activity activity, AdEventListener listener);
    void reloadRewardAd(Activity activity, AdEventListener listener);
}
