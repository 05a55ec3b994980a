/*
 * Wraps Pangle's full-screen video for one adapter. load asks for the video and keeps the ad
 * object, and show hands it to the SDK with an interaction listener that relays its events to the
 * adapter. The ad object is held in one field between load and show and is cleared on show, so
 * each load supports a single show.
 */
package com.jq.ads.adapter;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * Pangle's full-screen video for an adapter: load reports loaded once the video is cached, show
 * plays the loaded video once.
 */
class TtScreenAd implements ScreenAdEvents.Part {
    private final AdAdapterBase adapter;
    private final ScreenAdEvents events;
    private TTFullScreenVideoAd fullScreenAd;

    TtScreenAd(AdAdapterBase adapter, ScreenAdEvents events) {
        this.adapter = adapter;
        this.events = events;
    }

    @Override
    public void load() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adapter.adItem.getAdId())
                .setSupportDeepLink(true)
                .setOrientation(1)
                .build();
        TTAdSdk.getAdManager().createAdNative(adapter.activity).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                events.failed(adapter.tag + "穿山甲全屏视频加载错误 " + code + " " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Keeping the ad here lets a show before caching find it; only the cached callback
                // reports loaded.
                fullScreenAd = ad;
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                fullScreenAd = ad;
                events.loaded();
            }
        });
    }

    @Override
    public void show() {
        // Without a loaded ad, the failure goes through the same failed event as a load error.
        if (fullScreenAd == null) {
            events.failed(adapter.tag + "穿山甲全屏视频未加载");
            return;
        }
        TTFullScreenVideoAd ad = fullScreenAd;
        // Clearing the field before showing makes a second show report failure instead of reusing
        // the ad.
        fullScreenAd = null;
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                events.shown();
            }

            @Override
            public void onAdVideoBarClick() {
                events.clicked();
            }

            @Override
            public void onAdClose() {
                events.closed();
            }

            @Override
            public void onVideoComplete() {
                events.completed();
            }

            @Override
            public void onSkippedVideo() {
                // A skip is only logged and reaches the adapter as no event.
                AdLog.log(adapter.tag + "onSkippedVideo");
            }
        });
        ad.showFullScreenVideoAd(adapter.activity);
    }
}
