package com.kwad.sdk.api;

import android.app.Activity;

import adstub.AdPanel;

/** Stand-in for the Kuaishou ad SDK (not served): a reward video ad; closing it plays it to the end,
 * verifies the reward, then dismisses the page. */
public class KsRewardVideoAd extends KsAd {
    private RewardAdInteractionListener listener;

    KsRewardVideoAd(long posId) {
        super(posId);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * config is ignored here, whereas Kuaishou applies its sound and orientation settings.
     */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        AdPanel.showFullScreen(activity, listener::onVideoPlayStart, listener::onAdClicked, () -> {
            listener.onVideoPlayEnd();
            listener.onRewardVerify();
            listener.onPageDismiss();
        });
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStatus);
    }
}
