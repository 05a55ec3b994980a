package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;

import adstub.AdPanel;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

/** Stand-in for the GroMore mediation ad SDK (not served): the full-screen video ad; its show is the placeholder
 * over the activity, the close control ends the video and closes it. */
public class GMFullVideoAd extends GMAd {
    private GMFullVideoAdListener listener;

    public GMFullVideoAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotFullVideo slot, GMFullVideoAdLoadCallback callback) {
        request(new Answer() {
            public void loaded() {
                callback.onFullVideoAdLoad();
                callback.onFullVideoCached();
            }

            public void failed(AdError error) {
                callback.onFullVideoLoadFail(error);
            }
        });
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        this.listener = listener;
    }

    public void showFullAd(Activity activity) {
        if (!ready) {
            listener.onFullVideoAdShowFail(new AdError(4002, "not ready"));
            return;
        }
        ready = false;
        AdPanel.showFullScreen(activity, listener::onFullVideoAdShow, listener::onFullVideoAdClick, () -> {
            listener.onVideoComplete();
            listener.onFullVideoAdClosed();
        });
    }
}
