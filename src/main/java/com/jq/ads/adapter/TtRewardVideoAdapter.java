/*
 * Loads a reward video through TTAdSdk and shows it. loadAd builds an AdSlot and requests the ad
 * with loadListener. loadListener stores the ad when it loads and again when it is cached, and
 * with loadMode 0 shows it only after caching. showAd attaches interactionListener and plays the
 * video; it needs rewardVideoAd from one of those callbacks. Both listeners report to the callback
 * field, which the latest startLoad, loadAd or showAd call sets.
 */
package com.jq.ads.adapter;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.jq.ads.model.AdItemEntity;

/*
穿山甲激励视频
 */
public class TtRewardVideoAdapter extends BaseRewardVideoAdapter {

    /**
     * Set by each of startLoad, loadAd and showAd; both listeners report through it.
     */
    RewardVideoListener callback;
    TTRewardVideoAd rewardVideoAd;

    TTAdNative.RewardVideoAdListener loadListener = new TTAdNative.RewardVideoAdListener() {
        @Override
        public void onError(int i, String s) {
            String msg = tag+"onError  i===="+i+"  s==="+s;
            AdLog.log(msg);
            callback.onAdFailed(msg);
            reportError(msg);

        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            // The ad is kept as soon as it loads, but the automatic show waits for the cached
            // callback.
            rewardVideoAd = ad;
            AdLog.log(tag+"  onRewardVideoAdLoad");
            callback.onAdLoaded();

        }

        @Override
        public void onRewardVideoCached() {
            // This variant carries no ad, so it only logs. The overload below stores the ad and
            // may show it.
            AdLog.log(tag+"  onRewardVideoCached1");
        }

        @Override
        public void onRewardVideoCached(TTRewardVideoAd ad) {
            rewardVideoAd = ad;
            AdLog.log(tag+"  onRewardVideoCached2");
            reportCached();

            // Only loadMode 0 plays the video right after caching; other modes wait for showAd.
            if (loadMode == 0) {
                showAd(activity, callback);
            }
        }
    };

    TTRewardVideoAd.RewardAdInteractionListener interactionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
        @Override
        public void onAdShow() {
            AdLog.log(tag+"onAdShow");
            callback.onAdShow();

            reportShow();
        }

        @Override
        public void onAdVideoBarClick() {
            AdLog.log(tag+"onAdVideoBarClick");
            callback.onADClicked();

        }

        @Override
        public void onAdClose() {
            AdLog.log(tag+"onAdClose");
            callback.onAdClose();

        }

        @Override
        public void onVideoComplete() {
            AdLog.log(tag+"onVideoComplete");
            callback.onVideoComplete();

        }

        @Override
        public void onVideoError() {
            String msg = tag+"onVideoError";
            AdLog.log(msg);
            callback.onAdFailed(msg);
            reportError(msg);

        }

        // Reward results are only logged here, and onRewardArrived is empty, so the callback gets
        // no reward event.
        @Override
        public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
            AdLog.log(tag+"onRewardVerify");
        }

        @Override
        public void onSkippedVideo() {
            AdLog.log(tag+"onSkippedVideo");
            callback.onSkippedVideo();

        }

        @Override
        public void onRewardArrived(boolean b, int i, Bundle bundle) {
        }
    };

    public TtRewardVideoAdapter(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
        // The load mode is put into the log tag to tell parallel instances apart.
        tag = TtRewardVideoAdapter.class.getSimpleName()+"  cache==="+loadMode+"  ";
    }

    @Override
    public void startLoad(Activity activity, RewardVideoListener callback) {


        // startLoad only stores its arguments and delegates to loadAd.
        this.activity = activity;
        this.callback = callback;

        loadAd(activity, callback);

    }

    @Override
    public void loadAd(Activity activity, RewardVideoListener callback) {

        this.activity = activity;
        this.callback = callback;

        // A new TTAdNative is created for each request from the given activity.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adItem.getAdId())
                .setExpressViewAcceptedSize(500, 500)
                .setUserID("tag123")
                .setMediaExtra("media_extra")
                .setOrientation(1)//期望视频的播放方向：竖屏
                .build();
        //请求广告，调用激励视频广告异步请求接口，加载广告结果会在RewardVideoAdListener的回调方法中返回
        mTTAdNative.loadRewardVideoAd(adSlot, loadListener);
    }

    @Override
    public void showAd(Activity activity, RewardVideoListener callback) {
        this.activity = activity;
        this.callback = callback;

        // The interaction listener is attached before playback so that show, close and error
        // events reach the current callback.
        rewardVideoAd.setRewardAdInteractionListener(interactionListener);

        rewardVideoAd.showRewardVideoAd(activity);
    }
}
