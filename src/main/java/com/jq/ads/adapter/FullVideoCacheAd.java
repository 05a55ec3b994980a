/*
 * Wraps a GroMore full-screen video ad so that it can be loaded, cached and shown through a
 * FullScreenAdListener. load builds a slot and starts the request. loadListener turns the SDK's
 * load events into onAdLoaded according to loadMode. show attaches fullVideoListener, which
 * forwards playback events and reports shows and clicks. With loadMode 0 the ad is shown as soon
 * as it loads, while loadMode 1, which AdCacheManager uses, only reports once the media is cached
 * and leaves showing to a later show call.
 */
package com.jq.ads.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

import com.jq.ads.feedback.InterceptFeedback;
import com.jq.ads.model.AdItemEntity;
import com.jq.ads.prefs.SweeperCache;
import com.jq.ads.utils.CharSequenceUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FullVideoCacheAd extends BaseFullScreenAdProvider {
    /**
     * Replaced by each load, loadAndShow and show call, and every SDK callback forwards to the
     * latest one.
     */
    FullScreenAdListener callback;
    /**
     * Created anew on every load; show and both listeners read whichever instance is current.
     */
    GMFullVideoAd fullVideoAd;

    public FullVideoCacheAd(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
    }

    @Override
    public void loadAndShow(Activity activity, FullScreenAdListener callback) {
        this.callback = callback;
        this.activity = activity;
        load(activity, callback);
    }

    @Override
    public void load(Activity activity, FullScreenAdListener callback) {
        this.callback = callback;
        // The entity's ad id is passed to GMFullVideoAd as its unit key.
        String key = adItem.getAdId();
        String userId = SweeperCache.getDefault().getString("oaid");
        // Without a stored oaid, a new random UUID is used on each load, so repeated loads carry
        // different user ids.
        if (CharSequenceUtil.isEmpty(userId)) {
            userId = UUID.randomUUID().toString();
        }
        // Built from the activity field, not the argument. loadAndShow sets the field before
        // calling load, but a direct load call uses whatever the field already holds.
        fullVideoAd = new GMFullVideoAd(this.activity, key);
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("gdt","gdt custom data");
        GMAdSlotFullVideo adSlot = new GMAdSlotFullVideo.Builder()
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()) //优量汇个性化设置
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) //百度广告个性化设置
                .setUserID(userId)//用户id
                .setOrientation(1)//期望视频的播放方向
                .setRewardName("加速") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setCustomData(hashMap)//自定义数据
                .build();
        //加载结果通过 loadListener 回调
        fullVideoAd.loadAd(adSlot, loadListener);
    }

    @Override
    public void show(Activity activity, FullScreenAdListener callback) {
        this.callback = callback;
        this.activity = activity;
        // isReady guards against showing before a load has finished. The playback listener is
        // attached only here, so playback events reach callback only for ads shown through this
        // method.
        if (fullVideoAd.isReady()) {
            fullVideoAd.setFullVideoAdListener(fullVideoListener);
            fullVideoAd.showFullAd(activity);
        } else {
            String msg = tag + "mTTFullVideoAd 显示失败";
            AdLog.log(msg);
            callback.onAdError(msg);
            reportError(msg);
        }
    }

    GMFullVideoAdLoadCallback loadListener = new GMFullVideoAdLoadCallback() {
        /**
         * 全屏视频广告加载成功，直接播放
         */
        @Override
        public void onFullVideoAdLoad() {
            AdLog.log(tag + " onFullVideoAdLoad");
            // With loadMode 0 the ad is reported and shown at once, without waiting for
            // onFullVideoCached. With loadMode 1 this callback only logs.
            if (loadMode == 0) {
                callback.onAdLoaded();
                // getShowEcpm can be null, so ecpm is updated only when it is present; the same
                // guard appears on show and on click.
                if (fullVideoAd.getShowEcpm() != null) {
                    String ecpm = fullVideoAd.getShowEcpm().getPreEcpm();
                    setEcpm(ecpm);
                }
                reportCached();
                show(activity, callback);
            }
        }

        /**
         * 全屏视频广告加载成功，预下载结束
         */
        @Override
        public void onFullVideoCached() {
            AdLog.log(tag + " onFullVideoCached");
            // Preload path: onAdLoaded fires only after the media is cached, and nothing is shown.
            // A loadMode other than 0 or 1 never reports a load.
            if (loadMode == 1) {
                callback.onAdLoaded();
                if (fullVideoAd.getShowEcpm() != null) {
                    String ecpm = fullVideoAd.getShowEcpm().getPreEcpm();
                    setEcpm(ecpm);
                }
                reportCached();
            }
        }

        /**
         * 全屏视频广告加载失败
         */
        @Override
        public void onFullVideoLoadFail(@NonNull AdError adError) {
            String msg = tag + "onInterstitialFullLoadFail code===" + adError.code + "   msg==" + adError.message;
            AdLog.log(msg);
            // This fires in every load mode, which lets AdCacheManager move on to its next
            // candidate.
            callback.onAdError(msg);
            reportError(msg);
        }
    };

    GMFullVideoAdListener fullVideoListener = new GMFullVideoAdListener() {

        /**
         *视频广告开始播放时回调
         */
        @Override
        public void onFullVideoAdShow() {
            AdLog.log(tag + "onFullVideoAdShow");
            callback.onAdShow();
            if (fullVideoAd.getShowEcpm() != null) {
                String ecpm = fullVideoAd.getShowEcpm().getPreEcpm();
                setEcpm(ecpm);
            }
            InterceptFeedback.interceptFeedbackPage(activity, "intercept_full_feedback",
                       slotId, extraId);
            reportShow();
        }

        /**
         *视频广告播放完毕时回调
         */
        @Override
        public void onVideoComplete() {
            AdLog.log(tag + "onVideoComplete");
            callback.onVideoComplete();
        }

        /**
         *视频广告关闭时回调
         */
        @Override
        public void onFullVideoAdClosed() {
            AdLog.log(tag + "onFullVideoAdClosed");
            callback.onAdClose();
        }

        /**
         *视频广告点击时回调
         */
        @Override
        public void onFullVideoAdClick() {
            AdLog.log(tag + "onFullVideoAdClick");
            callback.onADClicked();
            if (fullVideoAd.getShowEcpm() != null) {
                String ecpm = fullVideoAd.getShowEcpm().getPreEcpm();
                setEcpm(ecpm);
            }
            reportClick();
        }

        /**
         *视频广告点击跳过时回调
         */
        @Override
        public void onSkippedVideo() {
            AdLog.log(tag + "onSkippedVideo");
            callback.onSkippedVideo();
        }

        /**
         *视频广告播放出错时回调
         */
        @Override
        public void onVideoError() {
            // Only logged; callback is not notified of this event.
            AdLog.log(tag + "onVideoError");
        }

        /**
         *视频广告奖励校验通知
         */
        @Override
        public void onRewardVerify(@NonNull RewardItem rewardItem) {
            // Only logged; nothing is forwarded to callback.
            AdLog.log(tag + "onRewardVerify");
        }

        /**
         * 视频广告播放失败回调
         */
        @Override
        public void onFullVideoAdShowFail(@NonNull AdError adError) {
            String msg = tag + "onFullVideoAdShowFail errmsg==" + adError.message + "   code===" + adError.code;
            AdLog.log(msg);
            callback.onAdError(msg);
            reportError(msg);
        }

    };

}
