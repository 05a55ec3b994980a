/*
 * Loads one native express ad through the com.qq.e SDK, optionally checks its bid price against a
 * configured minimum, and places the ad view in a container. load, or bindAndLoad (which first
 * stores the activity, container and callback), starts the request. The SDK answers on adListener,
 * whose onADLoaded keeps the view in expressAdView and runs the bidding check when the item is
 * marked for bidding. It then reports the ad as loaded and, when loadMode is 0, calls renderInto
 * at once; otherwise the caller calls renderInto later, which needs expressAdView to be set. Later
 * SDK events go to the stored AdCallback and to the base class report methods.
 */
package com.jq.ads.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jq.ads.model.AdItemEntity;
import com.jq.ads.utils.CharSequenceUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class GdtNativeExpressAdapter extends BaseAdProvider {

    /**
     * Set again by load, bindAndLoad and renderInto, so every listener event reports through
     * whichever callback was stored last.
     */
    private AdCallback callback;
    private NativeExpressAD expressAd;
    /**
     * Holds the most recently loaded ad view. onADLoaded destroys the old view and replaces it,
     * and renderInto and checkBiddingResult both read it, so both need a completed load.
     */
    NativeExpressADView expressAdView;
    private ViewGroup container;
    /**
     * Log prefix; the constructor overwrites this default with one that includes the type
     * argument.
     */
    private String tag=GdtNativeExpressAdapter.class.getSimpleName();


    public GdtNativeExpressAdapter(Activity activity,AdItemEntity adItem, String slotId, String extraId, int type) {
        super(activity, adItem, slotId, extraId,type);
        tag="广点通信息流 cache==" + type+"  ";
    }

    @Override
    public void load(AdCallback callback,int width, int height) {
        this.callback = callback;
        // A height of 0 is sent to the SDK as -2, so load(cb, 360, 0) requests ADSize(360, -2);
        // any other height passes through unchanged.
        if (height==0){
            height=-2;
        }
        expressAd = new NativeExpressAD(activity, new ADSize(width, height), adItem.getAdId(), adListener);
        // Video ads auto-play only on Wi-Fi and start muted.
        VideoOption videoOption = new VideoOption.Builder().setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI).setAutoPlayMuted(true).build();
        expressAd.setVideoOption(videoOption);

        // Asks for a single ad; onADLoaded uses only the first view of the returned list.
        expressAd.loadAD(1);
    }

    @Override
    public void bindAndLoad(Activity activity, ViewGroup container, int width, int height, AdCallback callback) {
        // Container and activity must be stored before load, because onADLoaded renders into them
        // directly when loadMode is 0.
        this.container=container;
        this.activity=activity;
        this.callback=callback;
        load(callback,width,height);
    }

    @Override
    public void renderInto(ViewGroup container, Activity activity, AdCallback callback) {
        this.container=container;
        this.activity = activity;
        this.callback=callback;
        // Clears whatever the container held, such as an earlier ad, so only the new view is
        // added.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        // render() is called before the view is attached; its outcome arrives on onRenderSuccess
        // or onRenderFail.
        expressAdView.render();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        // The view is added on the main thread 200 ms later, at full width and content height. The
        // Runnable captures this call's container and params, but it reads expressAdView only when
        // it runs.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                container.addView(expressAdView,params);
            }
        },200);


    }

    /**
     * Reads the ad's price, stores it via setEcpm and tells the SDK whether the ad won against
     * adItem.getMinBiddingPrice(); it returns true only on a win. Style "2" uses the integer
     * getECPM(), while style "1" and any other style parse the getECPMLevel() string, leaving 0
     * when it is empty. A non-numeric level makes Integer.parseInt throw NumberFormatException,
     * and a null style throws on equals.
     */
    private boolean checkBiddingResult() {
        int biddingCpm = 0;

        if (adItem.getStyle().equals("1")) {
            String cpm = expressAdView.getECPMLevel();
            if (!CharSequenceUtil.isEmpty(cpm)) {
                biddingCpm = Integer.parseInt(cpm);
                AdLog.logWithTag(tag, tag + "getECPMLevel===" + biddingCpm);
            }
        } else if (adItem.getStyle().equals("2")) {
            biddingCpm = expressAdView.getECPM();
            AdLog.logWithTag(tag, tag + "getECPM===" + biddingCpm);
        } else {
            String cpm = expressAdView.getECPMLevel();
            if (!CharSequenceUtil.isEmpty(cpm)) {
                biddingCpm = Integer.parseInt(cpm);
                AdLog.logWithTag(tag, tag + "getECPMLevel===" + biddingCpm);
            }
        }
        // A price of 0 or below counts as missing: the method returns false and sends neither a
        // win nor a loss notification.
        if (biddingCpm > 0) {
            setEcpm(biddingCpm+"");
            AdLog.logWithTag(tag, tag + "gdt_ECPM===" + biddingCpm);
            // Ties win. With a minimum of 100, a price of 100 or 120 is sent with
            // sendWinNotification, while 80 leads to sendLossNotification carrying the minimum,
            // 100.
            if (biddingCpm >= adItem.getMinBiddingPrice()) {
                AdLog.log(tag + "比价成功当前价格 biddingCpm=" + biddingCpm + " 最小价格=" + adItem.getMinBiddingPrice());
                //成功 发送竞胜
                expressAdView.sendWinNotification(biddingCpm);
                return true;
            } else {
                expressAdView.sendLossNotification(adItem.getMinBiddingPrice(), 1, "1");
                String s = tag + "竞价失败 当前价格:" + biddingCpm + "最小价格：" + adItem.getMinBiddingPrice();
                AdLog.log(s);
                return false;
            }
        } else {
            AdLog.logWithTag(tag, tag + " 是bidding广告位但是adEcpm===null");
            return false;
        }
    }


    /**
     * Receives SDK load and lifecycle events for the ad; each one is logged together with adItem.
     */
    NativeExpressAD.NativeExpressADListener adListener = new NativeExpressAD.NativeExpressADListener() {
        @Override
        public void onADLoaded(List<NativeExpressADView> ads) {
            Log.i(tag, "onADLoaded: " + ads.size());
            // The previous view is destroyed before being replaced, so a repeated load releases
            // the old ad.
            if (expressAdView != null) {
                expressAdView.destroy();
            }
            // Assumes the list is non-empty; only the first ad is used, matching loadAD(1).
            expressAdView = ads.get(0);

            // For bidding items a lost or unpriced bid ends here as an error, so onLoaded,
            // reportLoaded and rendering do not happen for that ad.
            if (adItem.getBidding() == 1) {
                if (!checkBiddingResult()) {
                    callback.onError("bidding 失败");
                    reportError("bidding 失败");
                    return;
                }
            }


            //视频内容加载监听回调
            if (expressAdView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                // mediaListener only logs, so no video event reaches the AdCallback.
                expressAdView.setMediaListener(mediaListener);
            }
            AdLog.log(tag + "加载成功  " + adItem.toString());
            callback.onLoaded();
            // Overwrites any price stored during bidding with getECPM(); for level-based styles
            // the stored value changes from the parsed level to this figure.
            setEcpm(expressAdView.getECPM()+"");
            reportLoaded();
            // loadMode 0 renders straight after loading; other modes leave rendering to an
            // explicit renderInto call.
            if (loadMode ==0){
                renderInto(container, activity,callback);
            }
        }

        @Override
        public void onRenderFail(NativeExpressADView adView) {
            Log.i(tag, "onRenderFail");
            String s = tag + "onRenderFail  " + adItem.toString();
            AdLog.log(s);
            // Render failure is reported through onRenderFail, not onError.
            callback.onRenderFail();
            reportError(s);
        }

        @Override
        public void onRenderSuccess(NativeExpressADView adView) {
            Log.i(tag, "onRenderSuccess");
            AdLog.log(tag + "onRenderSuccess  " + adItem.toString());
            callback.onRenderSuccess();
        }

        @Override
        public void onADExposure(NativeExpressADView adView) {
            Log.i(tag, "onADExposure");
            AdLog.log(tag + "onADExposure  " + adItem.toString());
            // Exposure is what counts as a show, both for the callback and for reportShow.
            callback.onAdShow();
            reportShow();
        }

        @Override
        public void onADClicked(NativeExpressADView adView) {
            Log.i(tag, "onADClicked");
            AdLog.log(tag + "onADClicked  " + adItem.toString());
            callback.onAdClicked();
            reportClick();
        }

        @Override
        public void onADClosed(NativeExpressADView adView) {
            Log.i(tag, "onADClosed");
            AdLog.log(tag + "onADClosed  " + adItem.toString());
            // Closing only notifies the callback; this adapter leaves the view in the container.
            callback.onAdDismiss();
        }

        @Override
        public void onADLeftApplication(NativeExpressADView adView) {
            Log.i(tag, "onADLeftApplication");
            AdLog.log(tag + "onADLeftApplication  " + adItem.toString());
        }

        @Override
        public void onNoAD(AdError adError) {
            // This first log line uses the fixed tag "AD_DEMO" rather than this adapter's prefix.
            Log.i(
                    "AD_DEMO", String.format("onADError, error code: %d, error msg: %s",
                            adError.getErrorCode(), adError.getErrorMsg()));
            String s = tag + "广点通信息流加载失败 code===" + adError.getErrorCode() + " msg===" + adError.getErrorMsg();
            AdLog.log(s);
            callback.onError(s);
            reportError(s);
        }
    };



    /**
     * 视频广告监听类
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {

        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            Log.i(tag, "onVideoInit: ");
            AdLog.log(tag + "onVideoInit  " + adItem.toString());
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            Log.i(tag, "onVideoStart: ");
            AdLog.log(tag + "onVideoStart  " + adItem.toString());

        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            Log.i(tag, "onVideoPause: ");
            AdLog.log(tag + "onVideoPause  " + adItem.toString());
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            Log.i(tag, "onVideoComplete: ");
            AdLog.log(tag + "onVideoComplete  " + adItem.toString());
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            Log.i(tag, "onVideoError");
            AdLog.log(tag + "onVideoError  " + adItem.toString());
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            Log.i(tag, "onVideoPageOpen");
            AdLog.log(tag + "onVideoPageOpen  " + adItem.toString());
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            Log.i(tag, "onVideoPageClose");
            AdLog.log(tag + "onVideoPageClose  " + adItem.toString());
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            Log.i(tag, "onVideoLoading");
            AdLog.log(tag + "onVideoLoading  " + adItem.toString());
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
            Log.i(tag, "onVideoReady");
            AdLog.log(tag + "onVideoReady  " + adItem.toString());
        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {
            AdLog.log(tag + "onVideoCached  " + adItem.toString());
        }
    };

}
