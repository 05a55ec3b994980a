/*
 * Wraps an AnyThink ATRewardVideoAd. loadRewardAd stores the activity and listener, builds a new
 * ad bound to the shared rewardVideoListener, and starts loading. That listener forwards load,
 * failure, play start, click and close to the stored callback and the report methods. Play end,
 * play failure and reward are only logged. reloadRewardAd does the same as loadRewardAd.
 * showRewardAd reads rewardVideoAd without a null check, so a load must come first.
 */
package com.jq.ads.adapter;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.jq.ads.feedback.InterceptFeedback;
import com.jq.ads.model.AdItemEntity;

/**
 * AnyThink reward video provider. In loadMode 0, a finished load is shown at once. In any other
 * mode, the ad waits for showRewardAd.
 */
public class AnyThinkRewardVideoProvider extends BaseRewardVideoAdapter {
    /**
     * Set by each loadRewardAd call, replacing the previous reference; null before the first load.
     */
    ATRewardVideoAd rewardVideoAd;

    /**
     * Replaced by each load, reload and show, so SDK events reach the listener passed most
     * recently.
     */
    RewardVideoListener callback;

    ATRewardVideoListener rewardVideoListener = new ATRewardVideoListener() {

        @Override
        public void onRewardedVideoAdLoaded() {
            AdLog.log(tag+"onRewardedVideoAdLoaded");
            callback.onAdLoaded();
            reportCached();
            // In loadMode 0 the finished load leads straight into showRewardAd, using the stored
            // activity and callback.
            if(loadMode == 0){
                showRewardAd(activity,callback);
            }
        }

        @Override
        public void onRewardedVideoAdFailed(AdError adError) {
            String msg = tag + " adError===" + adError.toString();
            AdLog.log(msg);
            callback.onAdFailed(msg);
            reportError(msg);
        }

        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
            AdLog.log(tag+"onRewardedVideoAdPlayStart atAdInfo===" + atAdInfo.toString());
            callback.onAdShow();
            reportAtInfo(atAdInfo);
            // Firm id 46 opens an extra feedback page, keyed by slotId and extraId, before the
            // show is reported.
            if (atAdInfo.getNetworkFirmId() == 46) {
                InterceptFeedback.interceptFeedbackPage(activity, "intercept_reward_feedback", slotId, extraId);
            }
            reportShow();
        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
            AdLog.log(tag+"onRewardedVideoAdPlayEnd atAdInfo===" + atAdInfo.toString());

        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
            // A playback failure is only logged; neither the callback nor reportError hears of it.
            AdLog.log(tag+"onRewardedVideoAdPlayFailed adError==" + adError.toString()+" atAdInfo===" + atAdInfo.toString());

        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
            AdLog.log(tag+"onRewardedVideoAdClosed atAdInfo===" + atAdInfo.toString());
            callback.onAdClose();
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
            AdLog.log(tag+"onRewardedVideoAdPlayClicked atAdInfo===" + atAdInfo.toString());
            callback.onADClicked();
            reportAtInfo(atAdInfo);
            reportClick();
        }

        @Override
        public void onReward(ATAdInfo atAdInfo) {
            // The reward event is only logged; nothing is forwarded to the callback.
            AdLog.log(tag+"onReward atAdInfo===" + atAdInfo.toString());
        }
    };

    public AnyThinkRewardVideoProvider(Activity activity,
                                       AdItemEntity adItem,
                                       String slotId,
                                       String adType,
                                       int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
    }

    @Override
    public void loadRewardAd(Activity activity, RewardVideoListener listener) {
        this.activity = activity;
        this.callback = listener;
        rewardVideoAd = new ATRewardVideoAd(activity, adItem.getAdId());
        rewardVideoAd.setAdListener(rewardVideoListener);
        rewardVideoAd.load();
    }

    @Override
    public void showRewardAd(Activity activity, RewardVideoListener listener) {
        this.activity = activity;
        this.callback = listener;
        // If the ad is not ready, the listener gets onAdFailed and the message is reported as an
        // error.
        if (rewardVideoAd.isAdReady()) {
            rewardVideoAd.show(activity);
        } else {
            String msg = tag + "mRewardVideo没有Ready";
            AdLog.log(msg);
            listener.onAdFailed(msg);
            reportError(msg);
        }
    }

    @Override
    public void reloadRewardAd(Activity activity, RewardVideoListener listener) {
        this.activity = activity;
        this.callback = listener;
        // loadRewardAd sets both fields again and builds a new ad, replacing the previous
        // reference.
        loadRewardAd(activity,listener);
    }
}
