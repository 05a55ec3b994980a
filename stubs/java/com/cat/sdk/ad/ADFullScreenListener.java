package com.cat.sdk.ad;

/** Stand-in for the Cat ad SDK (not served): events of its full-screen ads (interstitial, reward
 * video; onReward only for the latter). */
public interface ADFullScreenListener {
    void onADLoaded();

    void onADError(int code, String msg);

    void onADShow();

    void onADClicked();

    void onVideoComplete();

    void onReward();

    void onADClosed();
}
