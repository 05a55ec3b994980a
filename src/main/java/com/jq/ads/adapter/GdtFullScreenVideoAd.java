/*
 * Wraps the GDT UnifiedInterstitialAD SDK object as a full-screen provider with three entry
 * points. loadAndShow displays the ad as soon as it is received. load only loads it, for caching.
 * show later displays a loaded ad after a 100 ms delay through DelayedShowTask and
 * UiThreadShowTask. The load paths and show share adListener and fullScreenAd, so show must follow
 * a successful load on the same instance. For bidding items, checkBidding reads the price and
 * sends a win or loss notice to the SDK, and a lost bid is reported as an error instead of a load.
 */
package com.jq.ads.adapter;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.jq.ads.model.AdItemEntity;
import com.jq.ads.network.PushAdReporter;
import com.jq.ads.utils.CharSequenceUtil;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class GdtFullScreenVideoAd extends BaseFullScreenAdProvider {
    String tag = "CFullScreenVideoGDT";

    public GdtFullScreenVideoAd(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
    }

    /**
     * Receives SDK events. It is replaced by each loadAndShow, load and show call, so events after
     * show reach the listener passed to show.
     */
    private FullScreenAdListener adListener;
    /**
     * Created anew by each load call. It is read by checkBidding and by UiThreadShowTask when the
     * delayed show runs.
     */
    public UnifiedInterstitialAD fullScreenAd;

    /**
     * 检测bidding价格是否达到最小价格
     */
    private boolean checkBidding() {
        // The price source depends on style: "2" reads the integer getECPM, and "1" or any other
        // style parses getECPMLevel as a decimal integer, where a non-numeric level makes parseInt
        // throw. An empty level leaves 0, which counts as no price and returns false without
        // notifying the SDK.
        int ecpmLevel = 0;
        if (adItem.getStyle().equals("1")) {
            String getECPMLevel = fullScreenAd.getECPMLevel();
            if (!CharSequenceUtil.isEmpty(getECPMLevel)) {
                ecpmLevel = Integer.parseInt(getECPMLevel);
                AdLog.logWithTag(tag, tag + "getECPMLevel===" + ecpmLevel);
            }
        } else if (adItem.getStyle().equals("2")) {
            ecpmLevel = fullScreenAd.getECPM();
            AdLog.logWithTag(tag, tag + "getECPM===" + ecpmLevel);
        } else {
            String getECPMLevel = fullScreenAd.getECPMLevel();
            if (!CharSequenceUtil.isEmpty(getECPMLevel)) {
                ecpmLevel = Integer.parseInt(getECPMLevel);
                AdLog.logWithTag(tag, tag + "getECPMLevel===" + ecpmLevel);
            }
        }
        // setEcpm runs before the comparison, so the price is kept even when the bid loses.
        // Example: a price of 120 against a minimum of 100 sends a win at 120 and returns true.
        // Against a minimum of 150 it sends a loss quoting 150 and returns false.
        if (ecpmLevel > 0) {
            setEcpm("" + ecpmLevel);
            AdLog.logWithTag(tag, tag + "gdt_ECPM===" + ecpmLevel);
            if (ecpmLevel >= adItem.getMinBiddingPrice()) {
                //竞价成功
                AdLog.log(tag + "比价成功当前价格 biddingCpm=" + ecpmLevel + " 最小价格=" + adItem.getMinBiddingPrice());
                fullScreenAd.sendWinNotification(ecpmLevel);
                return true;
            } else {
                //竞价失败
                fullScreenAd.sendLossNotification(adItem.getMinBiddingPrice(), 1, "1");
                AdLog.log(tag + "竞价失败 当前价格:" + ecpmLevel + "最小价格：" + adItem.getMinBiddingPrice());
                return false;
            }
        }
        AdLog.logWithTag(tag, tag + " 是bidding广告位但是adEcpm===null");
        return false;
    }

    /**
     * Live path: the SDK object is built for this item's ad id, the load starts at the end of the
     * method, and the display happens inside onADReceive.
     */
    @Override
    public void loadAndShow(final Activity activity, final FullScreenAdListener listener) {
        adListener = listener;
        fullScreenAd = new UnifiedInterstitialAD(activity, adItem.getAdId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {

                // A bidding item must pass checkBidding before it is shown. On failure nothing is
                // displayed, and the error goes both to the captured listener and to the report.
                if (adItem.getBidding() == 1) {
                    if (!checkBidding()) {
                        listener.onAdError("bidding 失败");
                        reportError("bidding 失败");
                        return;
                    }
                }
                // The load is reported here; onADExposure reports the show.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // The ad is displayed right after the load is announced. The price is then re-read
                // with getECPM, overwriting the value checkBidding stored.
                fullScreenAd.showFullScreenAD(activity);
                setEcpm(fullScreenAd.getECPM() + "");
                reportLoaded();
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onRenderSuccess() {
                Log.e("adCache", "广点通全onRenderSuccess" + adItem.getAdId());
            }

            // A render failure arrives after onAdLoaded was already forwarded. The manager's error
            // handler can therefore still move on to the next item.
            @Override
            public void onRenderFail() {
                String msg = "广点通全屏视频错误onRenderFail===" + adItem.getAdId();
                Log.e("adCache", msg);
                if (adListener != null) {
                    adListener.onAdError(msg);
                }
                reportError(msg);
            }

            @Override
            public void onADExposure() {
                if (adListener != null) {
                    adListener.onAdShow();
                }
                setEcpm(fullScreenAd.getECPM() + "");
                reportShow();
            }

            @Override
            public void onADClosed() {
                if (adListener != null) {
                    adListener.onAdClose();
                }
            }

            // Leaving the app is forwarded as a click but is not reported; only onADClicked calls
            // reportClick.
            @Override
            public void onADLeftApplication() {
                if (adListener != null) {
                    adListener.onADClicked();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // The listener gets only the SDK message, while the report also carries the error
                // code and ad id.
                String msg = "广点通全屏视频错误===" + adError.getErrorMsg() + "    code====" + adError.getErrorCode() + "    广告id=====" + adItem.getAdId();
                Log.e("adCache", msg);
                if (adListener != null) {
                    adListener.onAdError(adError.getErrorMsg());
                }
                reportError(msg);
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADClicked() {
                if (adListener != null) {
                    adListener.onADClicked();
                }
                setEcpm(fullScreenAd.getECPM() + "");
                reportClick();
            }
        });
        fullScreenAd.loadFullScreenAD();
    }

    /**
     * Cache path: the same bidding gate as loadAndShow, but a received ad is only announced and
     * reported as loaded. Displaying it is left to show.
     */
    @Override
    public void load(final Activity activity, final FullScreenAdListener listener) {
        adListener = listener;
        fullScreenAd = new UnifiedInterstitialAD(activity, adItem.getAdId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                if (adItem.getBidding() == 1) {
                    if (!checkBidding()) {
                        listener.onAdError("bidding 失败");
                        reportError("bidding 失败");
                        return;
                    }
                }
                AdLog.log("广点通全屏视频缓存成功");
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                setEcpm(fullScreenAd.getECPM() + "");
                reportLoaded();
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onRenderSuccess() {
                Log.e("adCache", "广点通全onRenderSuccess" + adItem.getAdId());
            }

            @Override
            public void onRenderFail() {
                String msg = "广点通全屏视频错误onRenderFail===" + adItem.getAdId();
                Log.e("adCache", msg);
                if (adListener != null) {
                    adListener.onAdError(msg);
                }
                // This error path reports through PushAdReporter with the slot id and fixed
                // arguments, instead of through reportError.
                PushAdReporter.getInstance(activity).reportPush(adItem.getAdId(), slotId, "fullVideo", "error", "2", 0, msg);
            }

            @Override
            public void onADExposure() {
                AdLog.log("广点通缓存全屏视频曝光成功");
                if (adListener != null) {
                    adListener.onAdShow();
                }
                reportShow();
            }

            @Override
            public void onADClosed() {
                if (adListener != null) {
                    adListener.onAdClose();
                }
            }

            @Override
            public void onADLeftApplication() {
                if (adListener != null) {
                    adListener.onADClicked();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                String msg = "广点通缓存全屏视频错误===" + adError.getErrorMsg() + "    code====" + adError.getErrorCode() + "    广告id=====" + adItem.getAdId();
                Log.e("adCache", msg);
                if (adListener != null) {
                    adListener.onAdError(adError.getErrorMsg());
                }
                reportError(msg);
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADClicked() {
                AdLog.log("广点通缓存全屏视频点击成功");
                if (adListener != null) {
                    adListener.onADClicked();
                }
                reportClick();
            }
        });
        fullScreenAd.loadFullScreenAD();
    }

    /**
     * Display step for an ad that load has already cached. Swapping in the new listener sends
     * exposure, click and close events to the new caller.
     */
    @Override
    public void show(Activity activity, FullScreenAdListener listener) {
        this.adListener = listener;
        // new Handler() binds to the calling thread's Looper, so show must be called on a thread
        // that has one. The posted task still moves to the UI thread through the activity.
        Handler handler = new Handler();
        handler.postDelayed(new DelayedShowTask(this, activity), 100);
    }
}
