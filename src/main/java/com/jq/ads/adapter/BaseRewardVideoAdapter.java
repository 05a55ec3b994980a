/*
 * Forwards each public reward-video entry point through a chain that ends in an empty hook: loadAd
 * goes to loadRewardAd and then load, showAd goes to showRewardAd and then show, and loadAndShow
 * goes to reloadRewardAd, prepare and then startLoad. A subclass that overrides any link replaces
 * everything after it in that chain. An adapter that overrides none gets calls that do nothing.
 */
package com.jq.ads.adapter;

import android.app.Activity;

import com.jq.ads.model.AdItemEntity;

/**
 * Reward video stages: loadAd preloads for the cache, showAd shows a loaded ad, loadAndShow does
 * both. Adapters override these names, their RewardAdStages names or load/show/prepare/startLoad,
 * which the callers' names forward to.
 */
public class BaseRewardVideoAdapter extends AdAdapterBase implements RewardAdStages {
    public BaseRewardVideoAdapter(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
    }

    public void loadAd(Activity activity, RewardVideoListener listener) {
        loadRewardAd(activity, listener);
    }

    @Override
    public void loadRewardAd(Activity activity, RewardVideoListener listener) {
        load(activity, listener);
    }

    /**
     * Empty by default, so loadAd on an adapter that overrides nothing in this chain neither loads
     * nor calls the listener.
     */
    public void load(Activity activity, RewardVideoListener listener) {
    }

    public void showAd(Activity activity, RewardVideoListener listener) {
        showRewardAd(activity, listener);
    }

    @Override
    public void showRewardAd(Activity activity, RewardVideoListener listener) {
        show(activity, listener);
    }

    public void show(Activity activity, RewardVideoListener listener) {
    }

    public void loadAndShow(Activity activity, RewardVideoListener listener) {
        reloadRewardAd(activity, listener);
    }

    @Override
    public void reloadRewardAd(Activity activity, RewardVideoListener listener) {
        prepare(activity, listener);
    }

    /**
     * One extra forwarding step: overriding prepare bypasses startLoad, while overriding startLoad
     * keeps both loadAndShow and reloadRewardAd working.
     */
    public void prepare(Activity activity, RewardVideoListener listener) {
        startLoad(activity, listener);
    }

    public void startLoad(Activity activity, RewardVideoListener listener) {
    }
}
