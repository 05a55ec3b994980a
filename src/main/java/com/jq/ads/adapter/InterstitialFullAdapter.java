/*
 * Loads and shows a full-screen interstitial through GMInterstitialFullAd for one configured
 * entry, following the same load-then-show flow as FullVideoAdapter. load builds a slot and starts
 * loading, and loadCallback either shows at once (loadMode 0) or only signals readiness once
 * cached (loadMode 1). show attaches adListener and shows the ad if it is ready. Listener and
 * activity are fields read when callbacks fire, so events reach the latest values stored by load,
 * loadAndShow or show. Unlike FullVideoAdapter, it records no ecpm and makes no feedback call on
 * show.
 */
package com.jq.ads.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.jq.ads.model.AdItemEntity;
import com.jq.ads.prefs.SweeperCache;
import com.jq.ads.utils.CharSequenceUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class InterstitialFullAdapter extends BaseInterstitialProvider {
    public InterstitialFullAdapter(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
    }

    /**
     * Null until load runs; show treats null like an ad that is not ready.
     */
    GMInterstitialFullAd interstitialAd;
    InterstitialListener listener;

    @Override
    public void loadAndShow(Activity activity, InterstitialListener listener) {
        this.activity = activity;
        this.listener = listener;
        load(listener);
    }

    @Override
    public void load(InterstitialListener listener) {
        this.listener = listener;
        // The user id is also sent as the "gdt" custom value; a missing oaid gives a new random
        // UUID on each load.
        String oCustomId = SweeperCache.getDefault().getString("oaid");
        if (CharSequenceUtil.isEmpty(oCustomId)) {
            oCustomId = UUID.randomUUID().toString();
        }
        Map<String, String> customData = new HashMap<String, String>();
        customData.put("gdt", oCustomId);
        GMAdSlotInterstitialFull slot = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()) // 优量汇个性化设置
                .setImageAdSize(600, 600)// 图片尺寸
                .setVolume(0.5f)// 视频播放音量
                .setUserID(oCustomId)// 用户id
                .setCustomData(customData)// 自定义数据
                .setRewardName("加速") // 奖励的名称
                .setRewardAmount(3)  // 奖励的数量
                .setOrientation(2)// 期望视频的播放方向
                .build();
        // A new SDK object per load replaces any earlier one and is built with the activity
        // already stored, since load itself does not set it.
        interstitialAd = new GMInterstitialFullAd(activity, adItem.getAdId());
        interstitialAd.loadAd(slot, loadCallback);

    }

    @Override
    public void show(Activity activity, ViewGroup container, InterstitialListener listener) {
        this.activity = activity;
        this.listener = listener;
        // Both cases, load never run and ad not ready, end in the error path, reported to the
        // listener and to reportError.
        if (interstitialAd == null || !interstitialAd.isReady()) {
            String errorMsg = tag + "mInterstitialFullAd 显示失败";
            AdLog.log(errorMsg);
            listener.onError(errorMsg);
            reportError(errorMsg);
            return;
        }
        // Attaching the play listener before showAd routes show, click and close events to
        // adListener.
        interstitialAd.setAdInterstitialFullListener(adListener);
        interstitialAd.showAd(activity);
    }

    GMInterstitialFullAdLoadCallback loadCallback = new GMInterstitialFullAdLoadCallback() {
        /**
         * 广告视频资源加载完成
         */
        @Override
        public void onInterstitialFullAdLoad() {
            AdLog.log(tag + " onInterstitialFullAdLoad");
            // loadMode 0 reports and shows right after loading, and onInterstitialFullCached
            // covers loadMode 1; any other value never reaches onLoaded.
            if (loadMode == 0) {
                listener.onLoaded();
                reportLoaded();
                // show ignores its container argument, so null is passed.
                show(activity, null, listener);
            }
        }

        /**
         * 插屏视频数据缓存成功
         */
        @Override
        public void onInterstitialFullCached() {
            AdLog.log(tag + " onInterstitialFullCached");
            if (loadMode == 1) {
                listener.onLoaded();
                reportLoaded();
            }
        }

        /**
         * 广告视频加载失败回调
         *
         * @param adError 加载失败的错误信息
         */
        @Override
        public void onInterstitialFullLoadFail(@NonNull AdError adError) {
            String errorMsg = tag + "onInterstitialFullLoadFail code===" + adError.code + "   msg==" + adError.message;
            AdLog.log(errorMsg);
            // Load failures go to both the listener and reportError.
            listener.onError(errorMsg);
            reportError(errorMsg);
        }
    };
    // 插屏全屏广告播放回调
    GMInterstitialFullAdListener adListener = new GMInterstitialFullAdListener() {
        /**
         * 全屏视频广告展示
         */
        @Override
        public void onInterstitialFullShow() {
            AdLog.log(tag + "onInterstitialFullShow");
            // Show and click events are the only ones passed to reportShow and reportClick; no
            // ecpm is read here.
            listener.onAdShow();
            reportShow();
        }

        /**
         * 全屏视频广告展示失败回调
         *
         * @param adError 展示失败的错误信息
         */
        @Override
        public void onInterstitialFullShowFail(@NonNull AdError adError) {
            String errorMsg = tag + "onFullVideoAdShowFail errmsg==" + adError.message + "   code===" + adError.code;
            AdLog.log(errorMsg);
            listener.onError(errorMsg);
            reportError(errorMsg);
        }

        /**
         * 全屏广告关闭
         */
        @Override
        public void onInterstitialFullClosed() {
            AdLog.log(tag + "onFullVideoAdClosed");
            // Closing is reported as onAdDismiss.
            listener.onAdDismiss();
        }

        /**
         * 全屏广告点击
         */
        @Override
        public void onInterstitialFullClick() {
            AdLog.log(tag + "onInterstitialFullClick");
            listener.onAdClicked();
            reportClick();
        }

        /**
         * 全屏广告视频播放完毕
         */
        @Override
        public void onVideoComplete() {
            // Playback, reward, leave-application and open events only log; the listener hears
            // none of them.
            AdLog.log(tag + "onVideoComplete");
        }

        /**
         * 全屏广告视频跳过
         */
        @Override
        public void onSkippedVideo() {
            AdLog.log(tag + "onSkippedVideo");
        }

        /**
         * 全屏广告视频播放出错
         */
        @Override
        public void onVideoError() {
            AdLog.log(tag + "onVideoError");
        }

        /**
         * 全屏广告奖励验证
         */
        @Override
        public void onRewardVerify(@NonNull RewardItem rewardItem) {
            AdLog.log(tag + "onRewardVerify");
        }

        @Override
        public void onAdLeftApplication() {
            AdLog.log(tag + "onAdLeftApplication");
        }

        @Override
        public void onAdOpened() {
            AdLog.log(tag + "onAdOpened");
        }
    };
}
