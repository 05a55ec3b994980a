package com.baidu.mobads.sdk.api;

/** Stand-in for the Baidu ad SDK (not served): full-screen and reward video events. */
public interface ScreenVideoAdListener {
    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdShow();

    void onAdClick();

    void onAdClose(float playScale);

    void onPlayCompletion();

    void onRewardVerify(boolean verify);
}
