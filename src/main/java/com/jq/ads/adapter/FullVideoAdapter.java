/*
 * Loads and shows a full-screen video ad through GMFullVideoAd for one configured entry, reporting
 * progress to an InterstitialListener and to the base provider's report methods. load builds a
 * slot whose user id comes from SweeperCache, or from a fresh random UUID, and starts loading.
 * loadCallback then either shows at once (loadMode 0, on load) or only signals readiness (loadMode
 * 1, on cache) for a later show call. show attaches adListener, which forwards show, click, close
 * and failure events, and the ecpm is refreshed from the SDK on load, show and click. Both
 * callback objects read the listener and activity fields when they fire, so events reach whatever
 * load, loadAndShow or show stored last.
 */
package com.jq.ads.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.jq.ads.model.AdItemEntity;
import com.jq.ads.prefs.SweeperCache;
import com.jq.ads.feedback.InterceptFeedback;
import com.jq.ads.utils.CharSequenceUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FullVideoAdapter extends BaseInterstitialProvider {

    public FullVideoAdapter(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
    }

    private GMFullVideoAd fullVideoAd;
    /**
     * Replaced by each load, loadAndShow and show call; every SDK callback delivers to the current
     * value.
     */
    InterstitialListener listener;

    @Override
    public void loadAndShow(final Activity activity, final InterstitialListener listener) {
        this.listener = listener;
        // The activity must be stored before load, because load builds the SDK object with
        // this.activity.
        this.activity = activity;
        load(listener);
    }

    /**
     * Every call creates a new GMFullVideoAd with the entry's ad id, replacing any earlier
     * instance. The result arrives in loadCallback.
     */
    @Override
    public void load(InterstitialListener listener) {
        this.listener = listener;
        String id = adItem.getAdId();
        fullVideoAd = new GMFullVideoAd(activity, id);
        Map<String, String> customData = new HashMap<String, String>();
        customData.put("gdt", "gdt custom data");
        // The stored oaid is the user id; when it is missing, each load makes a new random UUID,
        // so the id differs between loads.
        String oaid = SweeperCache.getDefault().getString("oaid");
        if (CharSequenceUtil.isEmpty(oaid)) {
            oaid = UUID.randomUUID().toString();
        }
        GMAdSlotFullVideo slot = new GMAdSlotFullVideo.Builder()
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()) // 优量汇个性化设置
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) // 百度个性化设置
                .setUserID(oaid)
                .setOrientation(1)
                .setRewardName("加速")
                .setRewardAmount(1)
                .setCustomData(customData)
                .build();
        fullVideoAd.loadAd(slot, loadCallback);
    }

    @Override
    public void show(Activity activity, ViewGroup container, InterstitialListener listener) {
        this.listener = listener;
        this.activity = activity;
        // A not-ready ad sends the error to the listener and to reportError instead of showing.
        if (fullVideoAd.isReady()) {
            // The play listener is attached just before showing so that show, click and close
            // events reach adListener.
            fullVideoAd.setFullVideoAdListener(adListener);
            fullVideoAd.showFullAd(activity);
        } else {
            String errorMsg = tag + "mTTFullVideoAd 显示失败";
            AdLog.log(errorMsg);
            listener.onError(errorMsg);
            reportError(errorMsg);
        }
    }

    // 全屏视频广告加载回调
    GMFullVideoAdLoadCallback loadCallback = new GMFullVideoAdLoadCallback() {
        /**
         * 广告视频资源加载完成
         */
        @Override
        public void onFullVideoAdLoad() {
            AdLog.log(tag + " onFullVideoAdLoad");
            // loadMode 0 shows as soon as loading finishes, without waiting for the cache
            // callback; a loadMode other than 0 or 1 never reaches onLoaded.
            if (loadMode == 0) {
                listener.onLoaded();
                // When getShowEcpm is null, setEcpm is not called and the ecpm set earlier stays.
                if (fullVideoAd.getShowEcpm() != null) {
                    String price = fullVideoAd.getShowEcpm().getPreEcpm();
                    setEcpm(price);
                }
                reportLoaded();
                // show does not use its container argument, so null is passed.
                show(activity, null, listener);
            }
        }

        /**
         * 广告视频数据缓存成功
         */
        @Override
        public void onFullVideoCached() {
            AdLog.log(tag + " onFullVideoCached");
            // loadMode 1 reports readiness only after the video is cached and leaves showing to a
            // later show call; with loadMode 0 this callback only logs.
            if (loadMode == 1) {
                listener.onLoaded();
                if (fullVideoAd.getShowEcpm() != null) {
                    String price = fullVideoAd.getShowEcpm().getPreEcpm();
                    setEcpm(price);
                }
                reportLoaded();
            }
        }

        /**
         * 广告视频加载失败回调
         *
         * @param adError 加载失败的错误信息
         */
        @Override
        public void onFullVideoLoadFail(@NonNull AdError adError) {
            String errorMsg = tag + "onInterstitialFullLoadFail code===" + adError.code + "   msg==" + adError.message;
            AdLog.log(errorMsg);
            // Load failures go to both the listener and reportError.
            listener.onError(errorMsg);
            reportError(errorMsg);
        }
    };
    // 全屏视频广告播放回调
    GMFullVideoAdListener adListener = new GMFullVideoAdListener() {
        /**
         * 全屏视频广告展示
         */
        @Override
        public void onFullVideoAdShow() {
            AdLog.log(tag + "onFullVideoAdShow");
            listener.onAdShow();
            if (fullVideoAd.getShowEcpm() != null) {
                String price = fullVideoAd.getShowEcpm().getPreEcpm();
                setEcpm(price);
            }
            // Each show also calls InterceptFeedback with this feedback key, the slot id and the
            // extra id.
            InterceptFeedback.interceptFeedbackPage(activity, "intercept_new_interaction_feedback", slotId, extraId);
            reportShow();
        }

        /**
         * 全屏视频广告展示失败回调
         *
         * @param adError 展示失败的错误信息
         */
        @Override
        public void onFullVideoAdShowFail(@NonNull AdError adError) {
            String errorMsg = tag + "onFullVideoAdShowFail errmsg==" + adError.message + "   code===" + adError.code;
            AdLog.log(errorMsg);
            listener.onError(errorMsg);
            reportError(errorMsg);
        }

        /**
         * 全屏广告关闭
         */
        @Override
        public void onFullVideoAdClosed() {
            AdLog.log(tag + "onFullVideoAdClosed");
            // Closing is reported as onAdDismiss; the listener gets no separate close event.
            listener.onAdDismiss();
        }

        /**
         * 全屏广告点击
         */
        @Override
        public void onFullVideoAdClick() {
            AdLog.log(tag + "onFullVideoAdClick");
            listener.onAdClicked();
            if (fullVideoAd.getShowEcpm() != null) {
                String price = fullVideoAd.getShowEcpm().getPreEcpm();
                setEcpm(price);
            }
            reportClick();
        }

        /**
         * 全屏广告视频播放完毕
         */
        @Override
        public void onVideoComplete() {
            // Completion, skip, video error and reward verification only log; the listener hears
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
    };
}
