/*
 * Requests Kuaishou reward videos by numeric scene id and plays them. SDK callbacks become
 * RewardVideoListener calls and the inherited report methods. loadAd and loadAndShow build the
 * same request and both store the first ad in rewardVideoAd, and loadAndShow then calls showAd
 * itself. showAd works only on that stored field, so it must follow a successful load, and a
 * second load replaces an ad that was never shown.
 */
package com.jq.ads.adapter;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.jq.ads.model.AdItemEntity;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import java.util.List;

/**
 * Reward video adapter on the Ks SDK. loadAd preloads and reports price, showAd plays what was
 * loaded, and loadAndShow does both in sequence.
 */
public class KsRewardVideoAdapter extends BaseRewardVideoAdapter {

    public KsRewardVideoAdapter(Activity activity, AdItemEntity adItem, String slotId, String extraId, int loadMode) {
        super(activity, adItem, slotId, extraId, loadMode);
    }

    /**
     * Holds the latest load result. Both loadAd and loadAndShow overwrite it.
     */
    KsRewardVideoAd rewardVideoAd;


    @Override
    public void loadAd(Activity activity, RewardVideoListener listener) {
        // The ad id must be numeric. Otherwise Long.parseLong throws NumberFormatException before
        // any request is made.
        long sceneId = Long.parseLong(adItem.getAdId());

        // Orientation and back URL are fixed here and repeated the same way in loadAndShow, so a
        // change to one must be made in both.
        KsScene scene = new KsScene.Builder(sceneId)
                .screenOrientation(1) // 激励视频广告页面展示横竖屏
                .setBackUrl("ksad://returnback")
                .build();

        // The outcome arrives later through these callbacks; loadAd itself returns right after the
        // request is issued and reports nothing.
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                    @Override
                    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                        // Only the first returned ad is kept.
                        if (list != null && list.size() > 0) {
                            rewardVideoAd = list.get(0);
                            // Price is reported only on this preload path. loadAndShow does not
                            // report it.
                            setEcpm(rewardVideoAd.getECPM() + "");
                            AdLog.log("快手全屏视频加载成功"+loadMode);
                            listener.onAdLoaded();
                            reportLoaded();
                        } else {
                            String msg = "快手激励视频请求成功但是没有广告"+loadMode;
                            AdLog.log(msg);
                            // An empty result reaches the listener but is not passed to
                            // reportError, unlike onError below.
                            listener.onAdFailed(msg);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // The text carries loadMode, the SDK code and the SDK message. For
                        // example, loadMode 1, code 5 and msg "x" give the prefix followed by 1
                        // code===5  msg==x.
                        String errorMsg = "快手全屏视频加载失败" + loadMode + "   code===" + code + "  msg==" + msg;
                        AdLog.log(errorMsg);
                        listener.onAdFailed(errorMsg);
                        reportError(errorMsg);
                    }

                    // Nothing is done here; this listener acts only on onRewardVideoAdLoad and
                    // onError.
                    @Override
                    public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {

                    }
                }
        );
    }

    @Override
    public void showAd(Activity activity, RewardVideoListener listener) {
        // Plays only an ad that is loaded and reports isAdEnable. Anything else goes to both
        // onAdFailed and reportError.
        if (rewardVideoAd != null && rewardVideoAd.isAdEnable()) {
            // Installed before showRewardVideoAd, so the callbacks from this show reach the
            // listener.
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                /**
                 * 广告展示
                 */
                @Override
                public void onVideoPlayStart() {
                    // The start of playback is what counts as a show for listener and reporting.
                    AdLog.log("快手全屏视频曝光成功" + loadMode);
                    listener.onAdShow();
                    reportShow();
                }

                /**
                 * 广告关闭
                 */
                @Override
                public void onPageDismiss() {
                    // Closing the page only notifies the listener; nothing is reported, and
                    // rewardVideoAd keeps the played ad.
                    listener.onAdClose();
                }

                /**
                 * 视频播放完成
                 */
                @Override
                public void onVideoPlayEnd() {
                    listener.onVideoComplete();
                }

                /**
                 * 视频播放出错
                 */
                @Override
                public void onVideoPlayError(int code, int extra) {
                    // A play error goes to both onAdFailed and reportError, so the caller can
                    // receive onAdShow and later onAdFailed for the same show.
                    String errorMsg = "快手激励视频播放错误 code===" + code + " extra==" + extra + "   cache===" + loadMode;
                    AdLog.log(errorMsg);
                    listener.onAdFailed(errorMsg);
                    reportError(errorMsg);
                }

                // Skipping to the end sends nothing; onVideoComplete comes only from
                // onVideoPlayEnd.
                @Override
                public void onVideoSkipToEnd(long playDuration) {

                }

                /**
                 * 激励验证回调
                 */
                @Override
                public void onRewardVerify() {
                    // Reward verification is only logged. RewardVideoListener has no reward callback.
                    AdLog.log("快手全屏视频获得奖励" + loadMode);
                }

                @Override
                public void onRewardStepVerify(int taskType, int currentTaskStatus) {
                    // The task type and status are only written to the log and change nothing
                    // else.
                    AdLog.log("快手全屏视频获得验证奖励" + loadMode + "    taskType===" + taskType + "   currentTaskStatus===" + currentTaskStatus);

                }

                @Override
                public void onAdClicked() {
                    AdLog.log("快手全屏视频点击成功" + loadMode);
                    // A click goes to the listener first, then to the click report.
                    listener.onADClicked();
                    reportClick();
                }

            });
            rewardVideoAd.showRewardVideoAd(activity, null);
        }else {
            // Reached when no load has stored an ad or the stored ad does not report enabled; the
            // same text goes to the log, the listener and the error report.
            AdLog.log("暂无可用激励视频广告，请等待缓存加载或者重新刷新");
            listener.onAdFailed("暂无可用激励视频广告，请等待缓存加载或者重新刷新");
            reportError("暂无可用激励视频广告，请等待缓存加载或者重新刷新");
        }
    }

    @Override
    public void loadAndShow(Activity activity, RewardVideoListener listener) {
        // Built the same way as in loadAd, with the same NumberFormatException on a non-numeric
        // id.
        long sceneId = Long.parseLong(adItem.getAdId());

        KsScene scene = new KsScene.Builder(sceneId)
                .screenOrientation(1) // 激励视频广告页面展示横竖屏
                .setBackUrl("ksad://returnback")
                .build();

        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                    @Override
                    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                        if (list != null && list.size() > 0) {
                            rewardVideoAd = list.get(0);
                            AdLog.log("快手全屏视频加载成功"+loadMode);
                            listener.onAdLoaded();
                            reportLoaded();
                            // showAd checks isAdEnable again, so an ad that is loaded but not
                            // enabled ends in onAdFailed after onAdLoaded.
                            showAd(activity,listener);
                        } else {
                            String msg = "快手激励视频请求成功但是没有广告"+loadMode;
                            AdLog.log(msg);
                            // An empty list ends the flow here with no show attempt, so the caller
                            // sees only onAdFailed.
                            listener.onAdFailed(msg);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        String errorMsg = "快手全屏视频加载失败" + loadMode + "   code===" + code + "  msg==" + msg;
                        AdLog.log(errorMsg);
                        listener.onAdFailed(errorMsg);
                        reportError(errorMsg);
                    }

                    @Override
                    public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {

                    }
                }
        );
    }
}
