/*
 * Static shortcuts that each build a fresh ad manager and request one ad format. Each passes the
 * placement string "app_in", a true flag and a listener whose callbacks do nothing. Callers
 * therefore get no signal of load, show, click, close or failure. Any code that must react to an
 * ad outcome needs the matching callback filled in here.
 */
package com.jq.ads.utils;

import android.app.Activity;
import android.widget.FrameLayout;

import com.jq.ads.adapter.RewardVideoListener;
import com.jq.ads.adapter.InterstitialListener;
import com.jq.ads.adapter.AdCallback;
import com.jq.ads.adapter.ExpressAdHelper;
import com.jq.ads.adapter.FullScreenAdListener;
import com.jq.ads.adapter.FullScreenAdManager;
import com.jq.ads.adapter.InterstitialCacheManager;
import com.jq.ads.adapter.RewardVideoAdManager;

public class AdLauncher {

    public static void showFullScreenVideoAd(Activity activity) {
        // All eight callbacks are empty, so an error reported through onAdError is dropped.
        new FullScreenAdManager().fetchAndShow(activity, "app_in", true, new FullScreenAdListener() {
            @Override
            public void onAdError(String msg) {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onSkippedVideo() {

            }
        });
    }

    public static void showRewardVideoAd(Activity activity) {
        // As with the full-screen ad, every RewardVideoListener callback is empty, including
        // onAdFailed and onVideoComplete, so finishing the video leads to nothing here.
        new RewardVideoAdManager().showVideoInternal(activity, "app_in", true, new RewardVideoListener() {
            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdFailed(String msg) {

            }
        });
    }

    public static void showBannerAd(Activity activity, FrameLayout frameLayout) {
        // The screen's full pixel width, converted by DisplayUtils.px2dp, is passed to showAd
        // followed by 0.
        int screenWidthDp = DisplayUtils.px2dp(activity, activity.getResources().getDisplayMetrics().widthPixels);

        // ResultAdHelper hands in activity.findViewById(frameId) as frameLayout, so that id must
        // name a FrameLayout in the activity's layout.
        new ExpressAdHelper().showAd(activity, frameLayout, "app_in", "mode_view", true, screenWidthDp, 0, new AdCallback() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onRenderFail() {

            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdError(String msg) {

            }

            @Override
            public void onAdDismiss() {

            }
        });
    }

    public static void showInterstitialAd(Activity activity) {
        // null goes in as the second argument, and every listener callback is empty, so render
        // failures and dismissals are not acted on here.
        new InterstitialCacheManager().showWithMode(activity, null, "app_in", true, new InterstitialListener() {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onLoaded() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdDismiss() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onRenderFail() {

            }

            @Override
            public void onRenderSuccess() {

            }
        });

    }
}
