/*
 * Loads an interstitial through KsAdSDK for one configured entry, parsing its ad id as the numeric
 * scene id. loadAndShow (loadMode 0) shows the first returned ad as soon as it loads. load
 * (loadMode 1) only stores the ad, records its eCPM and signals onLoaded, so a later show call can
 * display it. Both paths share the interstitialAd field and showLoadedAd, which attaches the
 * interaction listener and starts playback. Load errors and empty results are reported and passed
 * to the listener's onError.
 */
package com.jq.ads.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.jq.ads.model.AdItemEntity;
import com.jq.ads.utils.DisplayUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

public class KsInterstitialAdapter extends BaseInterstitialProvider {

    /**
     * Cleared at the start of each load and set to the first ad of a successful result.
     * showLoadedAd does nothing while it is null.
     */
    private KsInterstitialAd interstitialAd;

    public KsInterstitialAdapter(Activity activity, AdItemEntity adItem, String slotId, String extraId, int loadMode) {
        super(activity, adItem, slotId, extraId, loadMode);
    }

    /**
     * Close, page dismiss and skip callbacks all reach the listener as onAdDismiss. Clicks and
     * impressions are also reported, and they are logged with the current loadMode. Video play
     * callbacks are ignored.
     */
    private void showLoadedAd(Activity activity, InterstitialListener listener) {
        if (interstitialAd != null) {
            interstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    listener.onAdClicked();
                    AdLog.log("快手插屏点击成功cache==" + loadMode);
                    reportClick();
                }

                @Override
                public void onAdClosed() {
                    listener.onAdDismiss();
                }

                @Override
                public void onAdShow() {
                    listener.onAdShow();
                    AdLog.log("快手插屏曝光成功cache==" + loadMode);
                    reportShow();
                }

                @Override
                public void onPageDismiss() {
                    listener.onAdDismiss();
                }

                @Override
                public void onSkippedAd() {
                    listener.onAdDismiss();
                }

                @Override
                public void onVideoPlayEnd() {

                }

                @Override
                public void onVideoPlayError(int i, int i1) {

                }

                @Override
                public void onVideoPlayStart() {

                }
            });
            // getRequestedOrientation returns an ActivityInfo constant, where 0 is
            // SCREEN_ORIENTATION_LANDSCAPE. Only a fixed-landscape activity plays in landscape;
            // sensor landscape (6) and unspecified (-1) play in portrait.
            int orientation = activity.getRequestedOrientation();
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                    .videoSoundEnable(true)  // 播放过程中是否启动声音
                    .showLandscape(orientation == 0) // 按当前界面方向决定是否横屏
                    .build();
            interstitialAd.showInterstitialAd(activity, config);
        }
    }

    @Override
    public void loadAndShow(Activity activity, InterstitialListener listener) {
        loadMode = 0;
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int widthPixel = displayMetrics.widthPixels;
        int heightPixel = displayMetrics.heightPixels;
        Log.i("adCache",widthPixel+"--"+heightPixel);
       int  x = widthPixel / 5 * 4;
        int pixels = DisplayUtils.px2dp(activity,x);
        x=pixels/2;
        interstitialAd = null;
        // Long.parseLong throws NumberFormatException for a non-numeric ad id, before any request
        // is made.
        long sceneId = Long.parseLong(adItem.getAdId());
        KsScene scene = new KsScene.Builder(sceneId)
                .build();

        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                String errorMsg = "快手插屏加载失败" + code + "   msg===" + msg;
                AdLog.log(errorMsg);
                reportError(errorMsg);
                listener.onError(errorMsg);
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                // An empty or null list is reported as a load error.
                if (list != null && list.size() > 0) {
                    AdLog.log("快手插屏加载成功");
                    reportLoaded();
                    // Only the first ad in the returned list is used.
                    interstitialAd = list.get(0);
                    showLoadedAd(activity, listener);
                } else {
                    reportError("快手插屏加载数量为0");
                    listener.onError("快手插屏加载数量为0");
                }
            }

            @Override
            public void onRequestResult(int i) {
                AdLog.log("快手插屏加载数量 adNumber" + i);
            }
        });
    }

    @Override
    public void load(InterstitialListener listener) {
        // loadMode 1 marks this as a cache load in the log lines.
        loadMode = 1;
        interstitialAd = null;
        long sceneId = Long.parseLong(adItem.getAdId());
        KsScene scene = new KsScene.Builder(sceneId)
                .build();

        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                String errorMsg = "快手插屏加载失败" + code + "   msg===" + msg + "   adid===" + adItem.getAdId();
                AdLog.log(errorMsg);
                reportError(errorMsg);
                listener.onError(errorMsg);
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                if (list != null && list.size() > 0) {
                    interstitialAd = list.get(0);
                    AdLog.log("快手插屏缓存加载成功");
                    // The eCPM is stored as a string for the cached provider.
                    setEcpm(interstitialAd.getECPM() + "");
                    reportCached();
                    listener.onLoaded();
                } else {
                    reportError("快手插屏加载数量为0");
                    listener.onError("快手插屏加载数量为0");
                }

            }

            @Override
            public void onRequestResult(int i) {
                AdLog.log("快手缓存插屏加载数量 adNumber==" + i);
            }
        });
    }

    @Override
    public void show(Activity activity, ViewGroup container, InterstitialListener listener) {
        // If load has not delivered an ad yet, nothing is shown and no listener method is called.
        showLoadedAd(activity, listener);
    }
}
