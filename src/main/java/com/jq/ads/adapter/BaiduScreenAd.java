/*
 * Builds one Baidu video ad per load call, choosing RewardVideoAd or FullScreenVideoAd by the
 * reward flag. It turns each SDK listener callback into the matching ScreenAdEvents call. load
 * must run before show. show checks that the ad exists and reports isReady, and otherwise reports
 * a failure instead of playing. The price is stored on the owning adapter before loaded fires.
 */
package com.jq.ads.adapter;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.ScreenVideoAd;
import com.baidu.mobads.sdk.api.ScreenVideoAdListener;

/**
 * Baidu's full-screen or reward video for an adapter: load reports loaded with the ad's price, show
 * plays the loaded video.
 */
class BaiduScreenAd implements ScreenAdEvents.Part {
    private final AdAdapterBase adapter;
    private final ScreenAdEvents events;
    private final boolean reward;
    /**
     * Null until the first load and replaced by every load, so show only ever plays the most
     * recent request.
     */
    private ScreenVideoAd videoAd;

    BaiduScreenAd(AdAdapterBase adapter, ScreenAdEvents events, boolean reward) {
        this.adapter = adapter;
        this.events = events;
        this.reward = reward;
    }

    @Override
    public void load() {
        ScreenVideoAdListener listener = new ScreenVideoAdListener() {
            @Override
            public void onAdLoaded() {
                // The ecpm level is stored before events.loaded, so anything reacting to loaded
                // already sees this ad's price.
                adapter.setEcpm(videoAd.getECPMLevel());
                events.loaded();
            }

            @Override
            public void onAdFailed(String message) {
                events.failed(adapter.tag + "百度视频加载错误 " + message);
            }

            @Override
            public void onAdShow() {
                events.shown();
            }

            @Override
            public void onAdClick() {
                events.clicked();
            }

            @Override
            public void onAdClose(float playScale) {
                events.closed();
            }

            @Override
            public void onPlayCompletion() {
                events.completed();
            }

            @Override
            public void onRewardVerify(boolean verify) {
                // Reward verification is only logged and is not forwarded as an event.
                AdLog.log(adapter.tag + "onRewardVerify " + verify);
            }
        };
        String adId = adapter.adItem.getAdId();
        // Assigned before load is called, so the listener's reads of videoAd in later callbacks
        // see this instance.
        videoAd = reward ? new RewardVideoAd(adapter.activity, adId, listener) : new FullScreenVideoAd(adapter.activity, adId, listener);
        videoAd.load();
    }

    @Override
    public void show() {
        if (videoAd == null || !videoAd.isReady()) {
            events.failed(adapter.tag + "百度视频未加载");
            return;
        }
        videoAd.show(adapter.activity);
    }
}
