package com.meishu.sdk.core.ad.reward;

import android.app.Activity;

import adstub.AdPanel;

/** Stand-in for the Meishu ad SDK (not served): the reward video loader. */
public class RewardVideoLoader {
    private final Activity activity;
    private final String adId;
    private final RewardVideoAdListener listener;

    public RewardVideoLoader(Activity activity, String adId, RewardVideoAdListener listener) {
        this.activity = activity;
        this.adId = adId;
        this.listener = listener;
    }

    public void loadAd() {
        AdPanel.post(() -> {
            if (AdPanel.noSlot(adId)) {
                listener.onAdFailed(AdPanel.NO_SLOT_MSG);
                return;
            }
            listener.onAdLoaded(new RewardVideoAd(activity));
        });
    }
}
