/*
 * Callback set a reward video adapter drives from load through close; RewardVideoAdManager wraps
 * it to add failover.
 */
package com.jq.ads.adapter;

/**
 * Event callbacks used by KsRewardVideoAdapter, which never calls onSkippedVideo.
 */
public interface RewardVideoListener {
    void onAdFailed(String error);
    void onAdShow();
    void onAdClose();
    void onVideoComplete();
    void onADClicked();

    void onAdLoaded();

    void onSkippedVideo();
}
