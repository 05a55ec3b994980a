package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import adstub.AdPanel;
import com.anythink.core.api.ATAd;

/** Stand-in for the AnyThink (TopOn) ad SDK (not served): the reward video ad; closing it ends the video, grants
 * the reward and closes it. */
public class ATRewardVideoAd extends ATAd {
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        request(() -> listener.onRewardedVideoAdLoaded(), e -> listener.onRewardedVideoAdFailed(e));
    }

    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        AdPanel.showFullScreen(activity, () -> listener.onRewardedVideoAdPlayStart(info()),
                () -> listener.onRewardedVideoAdPlayClicked(info()), () -> {
                    listener.onRewardedVideoAdPlayEnd(info());
                    listener.onReward(info());
                    listener.onRewardedVideoAdClosed(info());
                });
    }
}
