/*
 * Wraps a GroMore GMInterstitialFullAd. load builds an ad slot carrying a user id and custom data,
 * creates the ad, and hands it the shared loadCallback. The interaction listener is attached only
 * in show, just before showAd. Show-side events therefore exist only for ads that were shown, and
 * they reach whatever callback is current at that time. Before each reportLoaded, reportCached,
 * reportShow and reportClick, the eCPM is refreshed from getShowEcpm whenever the SDK returns one.
 */
package com.jq.ads.adapter;

import android.app.Activity;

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

/**
 * GroMore interstitial-full provider. loadMode decides which load callback acts. In mode 0, the
 * provider reports on load and shows right away. In mode 1, it waits for the cached callback and
 * reports cached.
 */
public class GroMoreFullScreenProvider extends BaseFullScreenAdProvider {
    /**
     * Replaced by load, loadAndShow and show; every load and interaction event goes to the
     * listener that was set last.
     */
    FullScreenAdListener callback;
    /**
     * Null until the first load; show checks for that and takes the error path.
     */
    GMInterstitialFullAd interstitialFullAd;
    GMInterstitialFullAdLoadCallback loadCallback = new GMInterstitialFullAdLoadCallback() {

        @Override
        public void onInterstitialFullAdLoad() {
            AdLog.log(tag+ " onInterstitialFullAdLoad");
           // Mode 0 acts on the load event itself and shows right away. With a loadMode other than
           // 0 or 1, neither load callback notifies the listener, so it hears only about failures.
           if(loadMode == 0){
               callback.onAdLoaded();
               // getShowEcpm can return null, so the eCPM is updated only when the SDK supplies a
               // value.
               if(interstitialFullAd.getShowEcpm() != null){
                   String ecpm = interstitialFullAd.getShowEcpm().getPreEcpm();
                   setEcpm(ecpm);
               }
               reportLoaded();
               show(activity,callback);
           }
        }

        @Override
        public void onInterstitialFullCached() {
            AdLog.log(tag+ " onInterstitialFullCached");
            // Mode 1 waits for the cached event so the ad is ready by the time show is called.
            if(loadMode == 1){
                callback.onAdLoaded();
                if(interstitialFullAd.getShowEcpm() != null){
                    String ecpm = interstitialFullAd.getShowEcpm().getPreEcpm();
                    setEcpm(ecpm);
                }
                reportCached();
            }
        }

        @Override
        public void onInterstitialFullLoadFail(@NonNull AdError adError) {
            // Load failures go to reportError.
            String msg = tag + "onInterstitialFullLoadFail code===" + adError.code+"   msg==" +adError.message;
            AdLog.log(msg);
            callback.onAdError(msg);
            reportError(msg);
        }
    };

    /**
     * Bound to the ad only inside show, so none of these events arrive for an ad that is loaded
     * but never shown.
     */
    GMInterstitialFullAdListener interactionListener = new GMInterstitialFullAdListener() {
        @Override
        public void onInterstitialFullShow() {
            AdLog.log(tag + "onInterstitialFullShow");
            callback.onAdShow();
            // The eCPM is read again at show time, so reportShow carries the value current at that
            // moment.
            if(interstitialFullAd.getShowEcpm() != null){
                String ecpm = interstitialFullAd.getShowEcpm().getPreEcpm();
                setEcpm(ecpm);
            }
            reportShow();
        }

        @Override
        public void onInterstitialFullShowFail(@NonNull AdError adError) {
            String msg = tag + "onFullVideoAdShowFail errmsg==" + adError.message + "   code===" + adError.code;
            AdLog.log(msg);
            callback.onAdError(msg);
            // Show failures are also reported through reportError.
            reportError(msg);
        }

        @Override
        public void onInterstitialFullClick() {
            AdLog.log(tag + "onFullVideoAdClick");
            callback.onADClicked();
            // The same refresh happens before reportClick.
            if(interstitialFullAd.getShowEcpm() != null){
                String ecpm = interstitialFullAd.getShowEcpm().getPreEcpm();
                setEcpm(ecpm);
            }
            reportClick();
        }

        @Override
        public void onInterstitialFullClosed() {
            AdLog.log(tag + "onFullVideoAdClosed");
            // Closing only notifies the listener; nothing is reported.
            callback.onAdClose();
        }

        @Override
        public void onAdLeftApplication() {
            AdLog.log(tag + "onAdLeftApplication");
        }

        @Override
        public void onAdOpened() {
            AdLog.log(tag + "onAdOpened");
        }


        // Reward verification, skip, video completion and video errors are only logged and never
        // reach the FullScreenAdListener.
        @Override
        public void onRewardVerify(@NonNull RewardItem rewardItem) {
            AdLog.log(tag + "onRewardVerify");
        }

        @Override
        public void onSkippedVideo() {
            AdLog.log(tag + "onSkippedVideo");
        }

        @Override
        public void onVideoComplete() {
            AdLog.log(tag + "onVideoComplete");
        }

        @Override
        public void onVideoError() {
            AdLog.log(tag + "onVideoError");
        }
    };

    public GroMoreFullScreenProvider(Activity activity,
                                     AdItemEntity adItem,
                                     String slotId,
                                     String adType,
                                     int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
    }

    @Override
    public void loadAndShow(Activity activity, FullScreenAdListener listener) {
        this.activity = activity;
        this.callback = listener;
        load(activity, listener);
    }

    @Override
    public void load(Activity activity, FullScreenAdListener listener) {
        callback = listener;
        // The cached oaid serves as the user id. When it is empty, a new random UUID is used, so
        // that user gets a different id on every load.
        String userId = SweeperCache.getDefault().getString("oaid");
        if(CharSequenceUtil.isEmpty(userId)){
            userId = UUID.randomUUID().toString();
        }
        //聚合广告ID
        String adUnitId = adItem.getAdId();
        Map<String,String> map = new HashMap<>();
        // The same user id is also sent as custom data under the key gdt.
        map.put("gdt",userId);

        //创建聚合全屏视频广告位
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setVolume(0.5f)
                .setUserID(userId) //用户id
                .setCustomData(map)
                .setRewardName("加速") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setOrientation(2)//期望视频的播放方向
                .build();
        // The ad is built with the activity field, not the parameter. load does not store its
        // parameter, so a direct load uses the activity set earlier.
        interstitialFullAd = new GMInterstitialFullAd(this.activity, adUnitId);
        //加载广告
        interstitialFullAd.loadAd(adSlot,loadCallback);
    }

    @Override
    public void show(Activity activity, FullScreenAdListener listener) {
        this.activity = activity;
        this.callback = listener;
        // A missing ad and an ad that is not ready both go to the error branch, which notifies the
        // listener and reports the message.
        if (interstitialFullAd != null && interstitialFullAd.isReady()) {
            // The listener is attached on each show, so the interaction events follow the latest
            // show call.
            interstitialFullAd.setAdInterstitialFullListener(interactionListener);
            interstitialFullAd.showAd(activity);
        } else {
            String tmp = tag + "mInterstitialFullAd 显示失败";
            AdLog.log(tmp);
            listener.onAdError(tmp);
            reportError(tmp);
        }
    }
}
