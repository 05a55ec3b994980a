/*
 * Creates an ADRewardVideoAd when reward is set and an ADInterstitialAd otherwise, holding both as
 * ADFullScreenAd. Every listener callback is relayed to ScreenAdEvents. The integer price from
 * getECPM is stored as a string on the adapter before loaded fires. Before calling showAD, show
 * only checks that load has created an ad. It does not check that loading finished.
 */
package com.jq.ads.adapter;

import com.cat.sdk.ad.ADFullScreenAd;
import com.cat.sdk.ad.ADFullScreenListener;
import com.cat.sdk.ad.ADInterstitialAd;
import com.cat.sdk.ad.ADRewardVideoAd;

/**
 * Cat's interstitial or reward video for an adapter: load reports loaded with the ad's price, show
 * shows the loaded ad.
 */
class CatScreenAd implements ScreenAdEvents.Part {
    private final AdAdapterBase adapter;
    private final ScreenAdEvents events;
    private final boolean reward;
    /**
     * Null until the first load and replaced on every load, so show acts on the latest request
     * only.
     */
    private ADFullScreenAd catAd;

    CatScreenAd(AdAdapterBase adapter, ScreenAdEvents events, boolean reward) {
        this.adapter = adapter;
        this.events = events;
        this.reward = reward;
    }

    @Override
    public void load() {
        ADFullScreenListener listener = new ADFullScreenListener() {
            @Override
            public void onADLoaded() {
                adapter.setEcpm(String.valueOf(catAd.getECPM()));
                events.loaded();
            }

            @Override
            public void onADError(int code, String message) {
                events.failed(adapter.tag + "Cat广告错误 " + code + " " + message);
            }

            @Override
            public void onADShow() {
                events.shown();
            }

            @Override
            public void onADClicked() {
                events.clicked();
            }

            @Override
            public void onVideoComplete() {
                events.completed();
            }

            @Override
            public void onReward() {
                // The reward callback is only logged. Callers learn of a finished play through
                // completed instead.
                AdLog.log(adapter.tag + "onReward");
            }

            @Override
            public void onADClosed() {
                events.closed();
            }
        };
        String adId = adapter.adItem.getAdId();
        catAd = reward ? new ADRewardVideoAd(adapter.activity, adId, listener) : new ADInterstitialAd(adapter.activity, adId, listener);
        catAd.loadAD();
    }

    @Override
    public void show() {
        if (catAd == null) {
            events.failed(adapter.tag + "Cat广告未加载");
            return;
        }
        catAd.showAD();
    }
}
