package com.baidu.mobads.sdk.api;

import android.app.Activity;

import adstub.AdPanel;

/** Stand-in for the Baidu ad SDK (not served): a full-screen video page; closing it plays the
 * video to its end (and, for a reward video, verifies the reward) before it closes. */
public abstract class ScreenVideoAd extends BaiduAd {
    private final ScreenVideoAdListener listener;
    private final boolean reward;
    private boolean loaded;

    protected ScreenVideoAd(String adId, ScreenVideoAdListener listener, boolean reward) {
        super(adId);
        this.listener = listener;
        this.reward = reward;
    }

    public void load() {
        AdPanel.post(() -> {
            if (AdPanel.noSlot(adId)) {
                listener.onAdFailed(AdPanel.NO_SLOT_MSG);
                return;
            }
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public boolean isReady() {
        return loaded;
    }

    public void show(Activity activity) {
        if (!loaded) {
            listener.onAdFailed("not loaded");
            return;
        }
        loaded = false;
        AdPanel.showFullScreen(activity, listener::onAdShow, listener::onAdClick, () -> {
            listener.onPlayCompletion();
            if (reward) {
                listener.onRewardVerify(true);
            }
            // The play scale is always full here; the SDK passes the share of the video actually
            // watched.
            listener.onAdClose(1f);
        });
    }
}
