package com.meishu.sdk.core.ad.reward;

/** Stand-in for the Meishu ad SDK (not served): reward video load events (all optional). */
public interface RewardVideoAdListener {
    default void onAdLoaded(RewardVideoAd ad) {
    }

    default void onAdFailed(String message) {
    }
}
