/*
 * Fills NetworkRewardAdapter's requestAd and showLoadedAd hooks with a RewardVideoAD. Loading has
 * two stages: onADLoad records the price, and only onVideoCached marks the ad ready and reports
 * loaded. A show issued between the two therefore fails. ready is cleared on each request and on
 * each show, so each cached video is shown once.
 */
package com.jq.ads.adapter;

import android.app.Activity;

import com.jq.ads.model.AdItemEntity;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import java.util.Map;

/**
 * GDT (platform "2") reward video; in live mode it shows once the video is cached.
 */
public class GdtRewardVideoAdapter extends NetworkRewardAdapter {
    private RewardVideoAD rewardVideoAD;
    private boolean ready;

    public GdtRewardVideoAdapter(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
    }

    @Override
    void requestAd() {
        ready = false;
        rewardVideoAD = new RewardVideoAD(activity, adItem.getAdId(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // Stored at onADLoad, before caching completes, so the price is already set when
                // onVideoCached calls loaded.
                setEcpm(String.valueOf(rewardVideoAD.getECPM()));
            }

            @Override
            public void onVideoCached() {
                ready = true;
                loaded();
            }

            // Left empty; shown is reported from onADExpose instead.
            @Override
            public void onADShow() {
            }

            @Override
            public void onADExpose() {
                shown();
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // The reward callback is only logged and not forwarded.
                AdLog.log(tag + "onReward");
            }

            @Override
            public void onADClick() {
                clicked();
            }

            @Override
            public void onVideoComplete() {
                completed();
            }

            @Override
            public void onADClose() {
                closed();
            }

            @Override
            public void onError(AdError adError) {
                failed(tag + "广点通激励视频错误 " + adError.getErrorCode() + " " + adError.getErrorMsg());
            }
        });
        rewardVideoAD.loadAD();
    }

    @Override
    void showLoadedAd() {
        if (!ready) {
            failed(tag + "广点通激励视频未加载");
            return;
        }
        // Reset before showAD, so repeating a show without a new request fails at the check above.
        ready = false;
        rewardVideoAD.showAD(activity);
    }
}
