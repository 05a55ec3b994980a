package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import adstub.AdPanel;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

/** Stand-in for the GroMore mediation ad SDK (not served): the reward video ad; closing it completes the video,
 * verifies the reward and closes it. */
public class GMRewardAd extends GMAd {
    private GMRewardedAdListener listener;

    public GMRewardAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback callback) {
        request(new Answer() {
            public void loaded() {
                callback.onRewardVideoAdLoad();
                callback.onRewardVideoCached();
            }

            public void failed(AdError error) {
                callback.onRewardVideoLoadFail(error);
            }
        });
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    /**
     * Any close grants the reward here, even straight after opening; the SDK verifies it only once
     * its reward condition is met.
     */
    public void showRewardAd(Activity activity) {
        if (!ready) {
            listener.onRewardedAdShowFail(new AdError(4002, "not ready"));
            return;
        }
        ready = false;
        AdPanel.showFullScreen(activity, listener::onRewardedAdShow, listener::onRewardClick, () -> {
            listener.onVideoComplete();
            listener.onRewardVerify(new RewardItem());
            listener.onRewardedAdClosed();
        });
    }
}
