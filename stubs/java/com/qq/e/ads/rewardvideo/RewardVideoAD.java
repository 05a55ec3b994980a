package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import adstub.AdPanel;
import com.qq.e.ads.GdtAd;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

/** Stand-in for the Tencent GDT ad SDK (not served): the reward video ad; closing it completes the
 * video, grants the reward and closes it. */
public class RewardVideoAD extends GdtAd {
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        super(posId);
        this.listener = listener;
    }

    public void loadAD() {
        AdPanel.post(() -> {
            if (AdPanel.noSlot(posId)) {
                listener.onError(new AdError(AdPanel.NO_SLOT, AdPanel.NO_SLOT_MSG));
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD(Activity activity) {
        if (!loaded) {
            listener.onError(new AdError(4002, "not loaded"));
            return;
        }
        loaded = false;
        AdPanel.showFullScreen(activity, () -> {
            listener.onADShow();
            listener.onADExpose();
        }, listener::onADClick, () -> {
            // Here the reward comes only on close with an empty map; GDT grants it when its reward
            // condition is met and fills the map.
            listener.onVideoComplete();
            listener.onReward(new HashMap<>());
            listener.onADClose();
        });
    }
}
