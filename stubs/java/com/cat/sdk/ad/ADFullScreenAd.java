package com.cat.sdk.ad;

import android.app.Activity;

import adstub.AdPanel;

/** Stand-in for the Cat ad SDK (not served): what its full-screen ads share. */
public abstract class ADFullScreenAd {
    private final Activity activity;
    private final String adId;
    private final ADFullScreenListener listener;
    private final boolean reward;
    private boolean loaded;

    protected ADFullScreenAd(Activity activity, String adId, ADFullScreenListener listener, boolean reward) {
        this.activity = activity;
        this.adId = adId;
        this.listener = listener;
        this.reward = reward;
    }

    public void loadAD() {
        AdPanel.post(() -> {
            if (AdPanel.noSlot(adId)) {
                listener.onADError(AdPanel.NO_SLOT, AdPanel.NO_SLOT_MSG);
                return;
            }
            loaded = true;
            listener.onADLoaded();
        });
    }

    public int getECPM() {
        return AdPanel.ecpm(adId);
    }

    /**
     * Each successful load allows one show; a second show without a new load reports onADError
     * instead.
     */
    public void showAD() {
        if (!loaded) {
            listener.onADError(4002, "not loaded");
            return;
        }
        loaded = false;
        AdPanel.showFullScreen(activity, listener::onADShow, listener::onADClicked, () -> {
            listener.onVideoComplete();
            if (reward) {
                listener.onReward();
            }
            listener.onADClosed();
        });
    }
}
