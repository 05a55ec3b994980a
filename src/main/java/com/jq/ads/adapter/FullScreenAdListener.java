/*
 * Declares the callbacks a full-screen provider uses to report loading, display, clicks, video
 * completion, skips, closing and errors.
 */
package com.jq.ads.adapter;

public interface FullScreenAdListener {

    void onAdLoaded();
    void onAdShow();
    void onAdError(String msg);
    void onVideoComplete();
    void onAdVideoBarClick();
    void onAdClose();

    void onADClicked();
    void onSkippedVideo();
}
