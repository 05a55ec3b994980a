/*
 * Wraps the GDT UnifiedInterstitialAD in the interstitial provider interface and offers two flows.
 * loadAndShow shows the ad as soon as it is received, while load only caches it so a later show
 * can display it. Both flows build a new SDK ad into the shared gdtAd field and pass SDK callbacks
 * on to the stored listener and to the base class report methods. For bidding items, receipt is
 * gated by checkBiddingPrice, which compares the SDK price with the item's minimum and sends a win
 * or loss notice.
 */
package com.jq.ads.adapter;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import com.jq.ads.model.AdItemEntity;
import com.jq.ads.network.PushAdReporter;
import com.jq.ads.utils.CharSequenceUtil;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class GdtInterstitialAd extends BaseInterstitialProvider {

    /**
     * Replaced on every load, loadAndShow or show call, so callbacks read through this field reach
     * the most recently supplied listener.
     */
    private InterstitialListener listener;

    String logTag = "CInterActionGDT";

    /**
     * Holds the SDK ad built by the latest load or loadAndShow, and show acts on this object.
     */
    public UnifiedInterstitialAD gdtAd;

    public GdtInterstitialAd(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType,loadMode);
    }

    @Override
    public void loadAndShow(final Activity activity, InterstitialListener listener) {
        this.listener=listener;
        gdtAd = new UnifiedInterstitialAD(activity, adItem.getAdId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // Bidding items must pass the price check before being shown; on failure the
                // listener passed to this method gets the error, it is reported, and the ad is
                // never shown.
                if(adItem.getBidding()==1){
                    if(!checkBiddingPrice()){
                        listener.onError("bidding 失败");
                        reportError("bidding 失败");
                        return;
                    }
                }
                // Shows only while the activity is alive; otherwise it just logs, so neither
                // loaded nor error is reported.
                if(activity!=null&&!activity.isFinishing()) {
                    gdtAd.show();
                    // Overwrites any ECPM that checkBiddingPrice stored with the SDK's integer
                    // price as a string, e.g. 150 becomes "150".
                    String ecpm = gdtAd.getECPM() + "";
                    setEcpm(ecpm);
                    reportLoaded();
                }else{
                    AdLog.log("广点通插屏activity已经结束");
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {
                // The full message with code and ad id goes to the report, while the listener only
                // receives the SDK's own message.
                String msg = "广点通插屏错误===" + adError.getErrorMsg() + "    code===="+ adError.getErrorCode() + "    广告id=====" + adItem.getAdId();
                Log.e("adCache",msg);
                if (GdtInterstitialAd.this.listener != null) {
                    GdtInterstitialAd.this.listener.onError(adError.getErrorMsg());
                }
                reportError(msg);
            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {
                if (GdtInterstitialAd.this.listener != null) {
                    GdtInterstitialAd.this.listener.onAdShow();
                }
                reportShow();
            }

            @Override
            public void onADClicked() {
                if (GdtInterstitialAd.this.listener != null) {
                    GdtInterstitialAd.this.listener.onAdClicked();
                }
                reportClick();
            }

            @Override
            public void onADLeftApplication() {
                // Leaving the application is passed to the listener as a click, but unlike
                // onADClicked it does not call reportClick.
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onADClosed() {
                if (listener != null) {
                    listener.onAdDismiss();
                }
            }

            @Override
            public void onRenderSuccess() {
                Log.e("adCache","广点通插屏错误===onRenderSuccess" + adItem.getAdId() + "缓存");
            }

            @Override
            public void onRenderFail() {
                String msg = "广点通插屏错误===onRenderFail" + adItem.getAdId() + "缓存";
                Log.e("adCache",msg);
                if (GdtInterstitialAd.this.listener != null) {
                    GdtInterstitialAd.this.listener.onError(msg);
                }
                // Render failures go straight to PushAdReporter with fixed "Interaction" and
                // "error" values instead of through reportError.
                PushAdReporter.getInstance(activity).reportPush(adItem.getAdId(), slotId, "Interaction", "error",
                        "2", 1, msg);
            }
        });
        gdtAd.loadAD();
    }

    @Override
    public void load(final InterstitialListener listener) {
        this.listener=listener;

        // Same callbacks as loadAndShow, except that receipt signals onLoaded instead of showing,
        // and the SDK ad is built with the base class activity field.
        gdtAd = new UnifiedInterstitialAD(activity, adItem.getAdId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                if(adItem.getBidding()==1){
                    if(!checkBiddingPrice()){
                        listener.onError("bidding 失败");
                        reportError("bidding 失败");
                        return;
                    }
                }
                // Receipt here only means the ad is cached; display waits for a later show call.
                AdLog.log("广点通插屏缓存成功");
                if (GdtInterstitialAd.this.listener != null) {
                    GdtInterstitialAd.this.listener.onLoaded();
                }

                String ecpm = gdtAd.getECPM() + "";
                setEcpm(ecpm);
                reportLoaded();
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {
                String msg = "广点通插屏错误===" + adError.getErrorMsg() + "    code===="+ adError.getErrorCode() + "    广告id=====" + adItem.getAdId() + "缓存";
                Log.e("adCache",msg);
                if (GdtInterstitialAd.this.listener != null) {
                    GdtInterstitialAd.this.listener.onError(adError.getErrorMsg());
                }
                // Cache-mode failures are reported directly with a message tagged as cache, not
                // through reportError.
                PushAdReporter.getInstance(activity).reportPush(adItem.getAdId(), slotId, "Interaction", "error","2", 1, msg);
            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {
                if (GdtInterstitialAd.this.listener != null) {
                    GdtInterstitialAd.this.listener.onAdShow();
                }
                reportShow();
            }

            @Override
            public void onADClicked() {
                if (GdtInterstitialAd.this.listener != null) {
                    GdtInterstitialAd.this.listener.onAdClicked();
                }
                reportClick();
            }

            @Override
            public void onADLeftApplication() {
                // As in loadAndShow, leaving the app counts as a click for the listener without a
                // click report.
                if (GdtInterstitialAd.this.listener != null) {
                    GdtInterstitialAd.this.listener.onAdClicked();
                }
            }

            @Override
            public void onADClosed() {
                if (GdtInterstitialAd.this.listener != null) {
                    GdtInterstitialAd.this.listener.onAdDismiss();
                }
            }

            @Override
            public void onRenderSuccess() {
                Log.e("adCache","广点通插屏错误===onRenderSuccess" + adItem.getAdId() + "缓存");
            }

            @Override
            public void onRenderFail() {
                String msg = "广点通插屏错误===onRenderFail" + adItem.getAdId() + "缓存";
                Log.e("adCache",msg);
                if (GdtInterstitialAd.this.listener != null) {
                    GdtInterstitialAd.this.listener.onError(msg);
                }
                PushAdReporter.getInstance(activity).reportPush(adItem.getAdId(), slotId, "Interaction", "error",
                        "2", 1, msg);
            }
        });
        gdtAd.loadAD();
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup, InterstitialListener listener) {//使用这个方法前，必须先有了缓存，否则没有
        this.listener=listener;
        //延迟200ms后在主线程中调用show()
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // The Handler posts on the calling thread's looper, so runOnUiThread moves the
                // show onto the main thread whichever thread called show.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // Needs gdtAd from an earlier load whose ad was received; the ad is shown
                        // in the activity passed here, which may differ from the one used to load
                        // it.
                        gdtAd.show(activity);
                    }
                });
            }
        }, 200);
    }

    /**
     * Price source depends on style: "2" reads getECPM directly, while "1" and any other style
     * parse getECPMLevel as an int, staying 0 when it is empty. For example, level "300" with
     * minimum 200 sends a win notice at 300 and returns true; with minimum 400 it sends a loss
     * notice carrying 400 and returns false.
     */
    private boolean checkBiddingPrice(){
        int gdt_ECPM=0;
        if (adItem.getStyle().equals("1")) {
            String ecpmLevel =gdtAd.getECPMLevel();
            if (!CharSequenceUtil.isEmpty(ecpmLevel)) {
                gdt_ECPM = Integer.parseInt(ecpmLevel);
                AdLog.logWithTag(logTag, tag + "getECPMLevel===" +gdt_ECPM);
            }
        }else  if (adItem.getStyle().equals("2")) {
            gdt_ECPM =gdtAd.getECPM();
            AdLog.logWithTag(logTag, tag + "getECPM===" +gdt_ECPM);
        } else{
            String ecpmLevel =gdtAd.getECPMLevel();
            if (!CharSequenceUtil.isEmpty(ecpmLevel)) {
                gdt_ECPM = Integer.parseInt(ecpmLevel);
                AdLog.logWithTag(logTag, tag + "getECPMLevel===" +gdt_ECPM);
            }
        }

        // A zero or negative price counts as missing and fails the check without sending a win or
        // loss notice.
        if(gdt_ECPM>0){
           // The price is stored before the comparison, so a losing bid still leaves its ECPM set.
           setEcpm(gdt_ECPM+"");
            AdLog.logWithTag(logTag, tag+"gdt_ECPM==="+gdt_ECPM);
            // A price equal to the minimum counts as a win.
            if(gdt_ECPM>=adItem.getMinBiddingPrice()){
                AdLog.log(tag+"比价成功当前价格 biddingCpm="+gdt_ECPM+ " 最小价格="+adItem.getMinBiddingPrice());
                gdtAd.sendWinNotification(gdt_ECPM);
                return true;
            }else{
                // A loss notice carries the item's minimum price rather than the SDK price,
                // together with the fixed values 1 and "1".
                gdtAd.sendLossNotification(adItem.getMinBiddingPrice(),1,"1");
                AdLog.log(tag+"竞价失败 当前价格:"+gdt_ECPM+"最小价格："+adItem.getMinBiddingPrice());
                return false;
            }
        }else{
            AdLog.logWithTag(logTag, tag+" 是bidding广告位但是adEcpm===null");
            return false;
        }
    }
}
