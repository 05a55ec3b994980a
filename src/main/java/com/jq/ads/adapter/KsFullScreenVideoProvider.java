/*
 * Wraps KsAdSDK full-screen video ads and offers two separate paths. loadAndShow requests an ad,
 * keeps the first one returned and, if it is enabled, attaches a listener and shows it at once.
 * load only fetches and keeps the first ad, records its eCPM, and reports it cached. show later
 * attaches a new listener to that kept ad and displays it. Both request paths clear
 * fullScreenVideoAd first and parse the ad id as a long. SDK events go straight to the listener
 * passed into each call, since the class has no callback field.
 */
package com.jq.ads.adapter;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.jq.ads.model.AdItemEntity;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

public class KsFullScreenVideoProvider extends BaseFullScreenAdProvider {
    /**
     * Shared by all three methods; show displays whatever the latest load or loadAndShow left
     * here.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;
    public KsFullScreenVideoProvider(Activity activity,
                                     AdItemEntity adItem,
                                     String slotId,
                                     String adType,
                                     int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
    }

    @Override
    public void loadAndShow(Activity activity, FullScreenAdListener listener) {
        // Marks the inherited loadMode as the immediate load-and-show path.
        loadMode = 0;
        // Cleared before the request, so an empty or failed result cannot leave an older ad to be
        // shown.
        fullScreenVideoAd = null;
        // Long.parseLong throws NumberFormatException for an ad id that is not a decimal number,
        // before any request is made.
        long adid = Long.parseLong(adItem.getAdId());
        KsScene scene = new KsScene.Builder(adid)
                .setBackUrl("ksad://returnback")
                .screenOrientation(1)
                .build();
        // The anonymous listener captures the listener parameter, so results go to the caller of
        // this particular loadAndShow.
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The SDK message is replaced by a text that includes the code, and it is reported
                // before the listener hears of it.
                msg = "快手全屏视频加载失败code===" + code + "   msg===" + msg;
                AdLog.log(msg);
                reportError(msg);
                listener.onAdError(msg);
            }

            // This result callback is left empty; only onFullScreenVideoAdLoad acts on the list.
            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> fsVideoAdList) {

            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> fsVideoAdList) {
                // Only the first ad of a non-empty list is used; a null or empty list leaves the
                // field null.
                if (null != fsVideoAdList && fsVideoAdList.size() > 0) {
                    fullScreenVideoAd = fsVideoAdList.get(0);
                }

                // With no ad, or an ad that is not enabled, nothing happens and the listener gets
                // no callback at all. Unlike load, this path never calls onAdLoaded, reportCached
                // or setEcpm.
                if (null != fullScreenVideoAd && fullScreenVideoAd.isAdEnable()) {
                    fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                        /**
                         * 全屏广告曝光回调
                         */
                        @Override
                        public void onVideoPlayStart() {
                            // Exposure notifies the listener first and then reports the show; the
                            // cached path in show sets the eCPM and reports before notifying.
                            listener.onAdShow();
                            String msg = "快手全屏视频曝光成功";
                            AdLog.log(msg);
                            reportShow();
                        }

                        /**
                         * 全屏广告点击回调
                         */
                        @Override
                        public void onAdClicked() {
                            listener.onADClicked();
                            String msg = "快手全屏视频点击成功";
                            AdLog.log(msg);
                            reportClick();
                        }

                        /**
                         * 全屏广告播放完成回调
                         */
                        @Override
                        public void onVideoPlayEnd() {
                        }

                        /**
                         * 全屏广告播放错误回调
                         */
                        @Override
                        public void onVideoPlayError(int code, int extra) {
                            String msg = "快手全屏视频加载失败code===" + code + "   msg===" + extra;
                            AdLog.log(msg);
                            reportError(msg);
                            listener.onAdError(msg);
                        }

                        @Override
                        public void onPageDismiss() {
                            // Dismissing and skipping only notify the listener; nothing is
                            // reported.
                            listener.onAdClose();
                        }

                        @Override
                        public void onSkippedVideo() {
                            listener.onSkippedVideo();
                        }
                    });
                    // Shown straight from the load callback, using the activity passed to
                    // loadAndShow.
                    fullScreenVideoAd.showFullScreenVideoAd(activity, null);
                }
            }
        });
    }

    /**
     * Fetches the ad and keeps the first one for a later show. loadMode is not changed here.
     */
    @Override
    public void load(Activity activity, FullScreenAdListener listener) {
        fullScreenVideoAd = null;
        long adid = Long.parseLong(adItem.getAdId());
        KsScene scene = new KsScene.Builder(adid)
                .setBackUrl("ksad://returnback")
                .screenOrientation(1)
                .build();
        // As in loadAndShow, the anonymous listener captures this call's listener parameter.
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The failure message includes the ad id, so logs from cache loads can be told
                // apart by slot.
                msg = "快手全屏视频缓存加载失败code===" + code + "   msg===" + msg + " adid===" + adItem.getAdId();
                AdLog.log(msg);
                reportError(msg);
                listener.onAdError(msg);
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> fsVideoAdList) {

            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> fsVideoAdList) {
                // An empty or null list calls nothing at all, so the listener is left waiting and
                // a later show does nothing.
                if (null != fsVideoAdList && fsVideoAdList.size() > 0) {
                    fullScreenVideoAd = fsVideoAdList.get(0);
                    String msg = "快手全屏视频缓存加载成功";
                    AdLog.log(msg);
                    // The eCPM is stored as text before reportCached and onAdLoaded run, so it is
                    // already set when they are called.
                    setEcpm(fullScreenVideoAd.getECPM() + "");
                    reportCached();
                    listener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public void show(Activity activity, FullScreenAdListener listener) {
        // Without an enabled kept ad, show returns silently; neither the listener nor the reports
        // hear of it.
        if (null != fullScreenVideoAd && fullScreenVideoAd.isAdEnable()) {
            // A new interaction listener is attached on every show, so events reach the listener
            // passed to this call.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                /**
                 * 全屏广告曝光回调
                 */
                @Override
                public void onVideoPlayStart() {
                    String msg = "快手全屏视频曝光点击成功";
                    AdLog.log(msg);
                    // The eCPM is set again from the kept ad before reportShow, and likewise
                    // before reportClick.
                    setEcpm(fullScreenVideoAd.getECPM() + "");
                    reportShow();
                    listener.onAdShow();
                }

                /**
                 * 全屏广告点击回调
                 */
                @Override
                public void onAdClicked() {
                    String msg = "快手全屏视频缓存点击成功";
                    AdLog.log(msg);
                    setEcpm(fullScreenVideoAd.getECPM() + "");
                    reportClick();
                    listener.onADClicked();
                }

                /**
                 * 全屏广告播放完成回调
                 */
                @Override
                public void onVideoPlayEnd() {

                }

                /**
                 * 全屏广告播放错误回调
                 */
                @Override
                public void onVideoPlayError(int code, int extra) {
                    String msg = "快手全屏视频缓存播放失败code===" + code + "   extra==" + extra;
                    AdLog.log(msg);
                    reportError(msg);
                    listener.onAdError(msg);
                }

                @Override
                public void onPageDismiss() {
                    // Dismissing and skipping only notify the listener, with nothing reported.
                    listener.onAdClose();
                }

                @Override
                public void onSkippedVideo() {
                    listener.onSkippedVideo();
                }
            });
            fullScreenVideoAd.showFullScreenVideoAd(activity, null);
        }
    }
}
