/*
 * Loads and shows one reward video through the Meishu SDK loader and relays its events to a
 * RewardVideoListener. load, or prepare (which also stores the activity), creates a
 * RewardVideoLoader bound to rewardListener. When an ad arrives it is kept in rewardAd and the
 * listener is told; with loadMode 0 it is shown at once. Otherwise show needs a loaded rewardAd
 * and reports a failure when there is none.
 */
package com.jq.ads.adapter;

import android.app.Activity;

import com.jq.ads.model.AdItemEntity;
import com.meishu.sdk.core.ad.reward.RewardVideoAd;
import com.meishu.sdk.core.ad.reward.RewardVideoAdListener;
import com.meishu.sdk.core.ad.reward.RewardVideoLoader;
import com.meishu.sdk.core.loader.InteractionListener;

public class MeishuRewardAdapter extends BaseRewardVideoAdapter{
    /**
     * Set only by onAdLoaded; show reports a failure while it is still null.
     */
    RewardVideoAd rewardAd;
    RewardVideoLoader loader = null;
    RewardVideoListener listener;

    public MeishuRewardAdapter(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
    }

    @Override
    public void load(Activity activity, RewardVideoListener listener) {
        this.listener = listener;
        loader = new RewardVideoLoader(activity, adItem.getAdId(), rewardListener);
        loader.loadAd();
    }

    @Override
    public void show(Activity activity,RewardVideoListener listener){
        this.activity = activity;
        if (rewardAd != null) {
            // Interaction events go to the listener passed to show, which may differ from the one
            // stored by load.
            rewardAd.setInteractionListener(new InteractionListener() {
                @Override
                public void onShow() {
                    listener.onAdShow();
                }

                @Override
                public void onClick() {
                    listener.onADClicked();
                }

                @Override
                public void onVideoComplete() {
                    listener.onVideoComplete();
                }

                @Override
                public void onClose() {
                    listener.onAdClose();
                }
            });
            rewardAd.showAd();
        } else {
            listener.onAdFailed("美数激励视频显示失败");
            reportError("美数激励视频显示失败");
        }
    }

    @Override
    public void prepare(Activity activity,RewardVideoListener listener){
        this.activity = activity;
        load(activity,listener);
    }

   RewardVideoAdListener rewardListener = new RewardVideoAdListener() {
       @Override
       public void onAdLoaded(RewardVideoAd ad) {
           rewardAd = ad;
           listener.onAdLoaded();
           if (loadMode == 0) {
               show(activity, listener);
           }
       }

       @Override
       public void onAdFailed(String message) {
           // Load failures are forwarded without calling reportError, unlike the missing-ad branch
           // of show.
           listener.onAdFailed(message);
       }
   };
}
