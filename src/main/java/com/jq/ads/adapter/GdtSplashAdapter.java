/*
 * Overrides BaseSplashAdapter's loadAd, showFullScreen and showIn with GDT SplashAD calls. Both
 * load paths share one bidding step: for bidding items, handleBidding compares the SDK price with
 * the item's floor, sends a win or loss notice, and only a win lets the load be reported. The
 * shared state is splashAd and listener, which each entry point replaces, so the latest call owns
 * the ad and its events. loadAd must run before showIn.
 */
package com.jq.ads.adapter;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;

import com.jq.ads.model.AdItemEntity;
import com.jq.ads.network.PushAdReporter;
import com.jq.ads.utils.CharSequenceUtil;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * Wraps a SplashAD for the splash cache. loadAd only prefetches, and showIn later displays that
 * same SplashAD. showFullScreen fetches and shows a new one in one step.
 */
public class GdtSplashAdapter extends BaseSplashAdapter {
    /**
     * Tag for handleBidding's logs only; other logs use AdLog.log or the "adCache" tag.
     */
    String TAG = "CSplashGDT";
    /**
     * Null until loadAd or showFullScreen runs. Each of those calls replaces it, dropping the
     * previous instance.
     */
    SplashAD splashAd;
    /**
     * Every loadAd, showFullScreen and showIn call replaces this. The prefetch callbacks read this
     * field, so once showIn runs, exposure, click, tick and dismiss events go to the show caller
     * rather than the loader.
     */
    AdEventCallback listener = null;

    public GdtSplashAdapter(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
    }

    @Override
    public void loadAd(final AdEventCallback callback) {
        AdLog.log("广点通缓存加载:" + adItem.toString());
        // Set before the SplashAD is built, so callbacks that fire during the fetch already reach
        // this caller.
        listener = callback;
        // The last constructor argument, 5 * 1000 = 5000 ms, is the fetch timeout given to the
        // SDK.
        splashAd = new SplashAD(activity, adItem.getAdId(), new SplashADListener() {
            @Override
            public void onADLoaded(long expireTimestamp) {
                // A failed bid goes to the loader's own callback and returns before onADLoaded and
                // reportLoaded, so the ad never counts as loaded.
                if (adItem.getBidding() == 1) {
                    boolean handleSuccess = handleBidding();
                    if (!handleSuccess) {
                        callback.onAdError("bidding 失败");
                        String errorMsg = "bidding 失败";
                        reportError(errorMsg);
                        return;
                    }
                }
                Log.e("adCache", "广点通开屏缓存预加载成功");
                if (listener != null) {
                    listener.onADLoaded(expireTimestamp);
                }
                // This runs after handleBidding, so the stored ecpm is always getECPM(), replacing
                // any level value handleBidding set.
                setEcpm(splashAd.getECPM() + "");
                // setEcpm runs just before this, so the stored price is current when the load is
                // reported.
                reportLoaded();
            }

            // Reads listener rather than callback, so a failure arriving after showIn has run goes
            // to the show caller.
            @Override
            public void onNoAD(AdError adError) {
                String errorMsg = "广点通缓存开屏加载失败i=====" + adError.getErrorCode() + "  msg===" + adError.getErrorMsg();
                AdLog.log(errorMsg);
                if (listener != null) {
                    listener.onAdError(adError.getErrorMsg());
                }
                // Unlike showFullScreen's failure path, which calls reportError, a prefetch
                // failure goes straight to PushAdReporter with the ad id, slot and "splash" type.
                PushAdReporter.getInstance(activity).reportPush(adItem.getAdId(), slotId, "splash", "error", "2", 1, errorMsg);
            }

            @Override
            public void onADExposure() {
                if (listener != null) {
                    listener.onADExposure();
                }
                AdLog.log("广点通缓存曝光");
                // Exposure, not onADPresent, is what triggers reportShow. Present is only
                // forwarded to the listener.
                reportShow();
            }

            @Override
            public void onADClicked() {
                if (listener != null) {
                    listener.onADClicked();
                }
                AdLog.log("广点通缓存点击");
                reportClick();
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                if (listener != null) {
                    listener.onADTick(millisUntilFinished);
                }
            }

            @Override
            public void onADDismissed() {
                if (listener != null) {
                    listener.onADDismissed();
                }
            }

            @Override
            public void onADPresent() {
                if (listener != null) {
                    listener.onADPresent();
                }
            }
        }, 5 * 1000);
        // Loads without displaying; showIn shows this same instance later.
        splashAd.fetchAdOnly();
    }

    @Override
    public void showFullScreen(final Activity activity, final FrameLayout frameLayout, final AdEventCallback callback) {
        // Stored even though these callbacks ignore it, so callbacks from an earlier prefetch's
        // SplashAD, which read listener, now reach this caller.
        listener = callback;
        // Replaces splashAd, so any ad prefetched by loadAd is dropped. These callbacks use the
        // method's callback directly, not the listener field.
        splashAd = new SplashAD(activity, adItem.getAdId(), new SplashADListener() {
            @Override
            public void onADLoaded(long expireTimestamp) {

                Log.e("adCache", "广点通开屏预加载成功");

                // This is the same gate as in loadAd: a lost bid reports an error and skips
                // onADLoaded, setEcpm and reportLoaded. The log line above runs regardless.
                if (adItem.getBidding() == 1) {
                    boolean handleSuccess = handleBidding();
                    if (!handleSuccess) {
                        callback.onAdError("bidding 失败");
                        String errorMsg = "bidding 失败";
                        reportError(errorMsg);
                        return;
                    }
                }
                if (callback != null) {
                    callback.onADLoaded(expireTimestamp);
                }
                setEcpm(splashAd.getECPM() + "");
                reportLoaded();
            }

            @Override
            public void onADPresent() {
                if (callback != null) {
                    callback.onADPresent();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                String errorMsg = "广点通开屏加载失败i=====" + adError.getErrorCode() + "  msg===" + adError.getErrorMsg();
                AdLog.log(errorMsg);
                if (callback != null) {
                    callback.onAdError(adError.getErrorMsg());
                }
                // This path reports through reportError, while loadAd's failure path calls
                // PushAdReporter directly.
                reportError(errorMsg);
            }

            @Override
            public void onADExposure() {
                if (callback != null) {
                    callback.onADExposure();
                }
                AdLog.log("广点通开屏曝光成功 id====" + adItem.getAdId());
                reportShow();
            }

            @Override
            public void onADClicked() {
                if (callback != null) {
                    callback.onADClicked();
                }
                reportClick();
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                if (callback != null) {
                    callback.onADTick(millisUntilFinished);
                }
            }

            @Override
            public void onADDismissed() {
                if (callback != null) {
                    callback.onADDismissed();
                }
            }
        }, 5 * 1000);
        // Cleared before the SDK adds its view, so an earlier ad view is not left in the
        // container.
        frameLayout.removeAllViews();
        // Fetches and displays in one call, so this instance is never passed through showIn.
        splashAd.fetchFullScreenAndShowIn(frameLayout);
    }

    @Override
    public void showIn(FrameLayout frameLayout, Activity activity, AdEventCallback callback) {
        // 展示开屏广告
        this.listener = callback;
        // The container is cleared at once, while the ad is added only when ShowOnUiRunnable runs
        // with this adapter, activity and container.
        frameLayout.removeAllViews();
        // Handler() binds to the calling thread's Looper, so showIn must be called on a thread
        // that has one. After 100 ms the task moves to the UI thread. loadAd must have run first,
        // or splashAd is null when shown.
        new Handler().postDelayed(
                new ShowOnUiRunnable(this, activity, frameLayout), 100);
    }

    /**
     * Returns true only when the bid meets the floor. Style "2" reads getECPM(), while "1" and any
     * other style parse getECPMLevel(). An empty level keeps 0, and a non-numeric one throws
     * NumberFormatException. getStyle() must not be null.
     */
    private boolean handleBidding() {
        // Stays 0 unless a price is read, which leads to the false branch below.
        int biddingCpm = 0;
        if (adItem.getStyle().equals("1")) {
            String ecpm = splashAd.getECPMLevel();
            if (!CharSequenceUtil.isEmpty(ecpm)) {
                biddingCpm = Integer.parseInt(ecpm);
                AdLog.logWithTag(TAG, tag + "getECPMLevel===" + biddingCpm);
            }
        } else if (adItem.getStyle().equals("2")) {
            // getECPM yields an int here and is used as is, with no parsing or empty check.
            biddingCpm = splashAd.getECPM();
            AdLog.logWithTag(TAG, tag + "getECPM===" + biddingCpm);
        } else {
            String ecpm = splashAd.getECPMLevel();
            if (!CharSequenceUtil.isEmpty(ecpm)) {
                biddingCpm = Integer.parseInt(ecpm);
                AdLog.logWithTag(TAG, tag + "getECPMLevel===" + biddingCpm);
            }
        }
        // Zero or negative counts as no bid: returns false and sends neither a win nor a loss
        // notice.
        if (biddingCpm > 0) {//有value 是bidding 广告位
            // Stored before the floor check, so even a losing bid leaves its price in ecpm.
            setEcpm(biddingCpm + "");
            AdLog.logWithTag(TAG, tag + "gdt_ECPM===" + biddingCpm);
            // The floor is inclusive: a cpm of 300 against a floor of 300 wins, and 299 loses.
            if (biddingCpm >= adItem.getMinBiddingPrice()) {//比价成功
                AdLog.log(tag + "比价成功当前价格 biddingCpm=" + biddingCpm + " 最小价格=" + adItem.getMinBiddingPrice());
                // The win notice carries the bid itself. For example, a bid of 350 against a floor
                // of 300 sends 350.
                splashAd.sendWinNotification(biddingCpm);
                return true;
            } else {
                // The loss notice passes the floor price, not the bid.
                splashAd.sendLossNotification(adItem.getMinBiddingPrice(), 1, "1");
                AdLog.log(tag + "竞价失败 当前价格:" + biddingCpm + "最小价格：" + adItem.getMinBiddingPrice());
                return false;
            }
        } else {
            // Reached both for an empty level string and for a price of 0 or less.
            AdLog.logWithTag(TAG, tag + " 是bidding广告位但是adEcpm===null");
            return false;
        }

    }
}
