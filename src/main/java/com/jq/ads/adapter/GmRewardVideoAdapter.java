/*
 * Implements NetworkRewardAdapter's hooks with a GMRewardAd. requestAd builds a slot with GDT and
 * Baidu options, a user id and a reward of amount 1, then loads it. Only onRewardVideoCached
 * reports loaded. The play listener is attached in showLoadedAd just before showRewardAd, and the
 * price is taken from the show-time ecpm rather than at load.
 */
package com.jq.ads.adapter;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.jq.ads.model.AdItemEntity;
import com.jq.ads.prefs.SweeperCache;
import java.util.UUID;

/**
 * GroMore (platform "5") reward video; user id from the "oaid" preference as its full-video
 * siblings take it; in live mode it shows once the video is cached.
 */
public class GmRewardVideoAdapter extends NetworkRewardAdapter {
    private GMRewardAd rewardAd;

    public GmRewardVideoAdapter(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
    }

    @Override
    void requestAd() {
        // An empty or null value falls back to a random UUID, so every such request uses a
        // different user id.
        String userId = SweeperCache.getDefault().getString("oaid", "");
        if (userId == null || userId.isEmpty()) {
            userId = UUID.randomUUID().toString();
        }
        // A new GMRewardAd per request replaces the previous one, so showLoadedAd always works on
        // the latest.
        rewardAd = new GMRewardAd(activity, adItem.getAdId());
        GMAdSlotRewardVideo slot = new GMAdSlotRewardVideo.Builder()
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setUserID(userId)
                .setRewardName("加速")
                .setRewardAmount(1)
                .setOrientation(1)
                .build();
        rewardAd.loadAd(slot, new GMRewardedAdLoadCallback() {
            // Ignored; loaded waits for the cached callback below.
            @Override
            public void onRewardVideoAdLoad() {
            }

            @Override
            public void onRewardVideoCached() {
                loaded();
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                failed(tag + "GroMore激励视频加载错误 " + adError.code + " " + adError.message);
            }
        });
    }

    @Override
    void showLoadedAd() {
        // Checks isReady, not just presence, so an ad still loading fails here instead of reaching
        // showRewardAd.
        if (rewardAd == null || !rewardAd.isReady()) {
            failed(tag + "GroMore激励视频未加载");
            return;
        }
        // Attached on every show and replacing any earlier listener, so this play's events reach
        // the adapter's callbacks.
        rewardAd.setRewardAdListener(new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                // When no show-time ecpm is available, the previously stored price is left
                // unchanged.
                if (rewardAd.getShowEcpm() != null) {
                    setEcpm(rewardAd.getShowEcpm().getPreEcpm());
                }
                shown();
            }

            @Override
            public void onRewardedAdShowFail(AdError adError) {
                failed(tag + "GroMore激励视频展示错误 " + adError.code + " " + adError.message);
            }

            @Override
            public void onRewardClick() {
                clicked();
            }

            @Override
            public void onRewardedAdClosed() {
                closed();
            }

            @Override
            public void onVideoComplete() {
                completed();
            }

            // Video errors and reward verification are only logged, and skips are ignored, so none
            // of them reaches the callers.
            @Override
            public void onVideoError() {
                AdLog.log(tag + "onVideoError");
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                AdLog.log(tag + "onRewardVerify");
            }

            @Override
            public void onSkippedVideo() {
            }
        });
        rewardAd.showRewardAd(activity);
    }
}
