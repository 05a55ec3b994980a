/*
 * Three-step contract for reward video ads: load one, show a loaded ad, and load again.
 */
package com.jq.ads.adapter;

import android.app.Activity;

public interface RewardAdStages {
    void loadRewardAd(Activity activity, RewardVideoListener listener);
    void showRewardAd(Activity activity, RewardVideoListener listener);
    void reloadRewardAd(Activity activity, RewardVideoListener listener);
}
