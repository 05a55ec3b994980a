package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.view.View;

import adstub.AdPanel;
import com.bytedance.msdk.api.v2.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMDislikeCallback;

/** Stand-in for the GroMore mediation ad SDK (not served): one loaded native (express) ad. render() builds the
 * placeholder view and reports render success; it reports shown once the view is attached, a tap
 * as a click, the close control through the dislike callback. */
public class GMNativeAd {
    private final Activity activity;
    private final String adUnitId;
    private GMNativeExpressAdListener listener;
    private GMDislikeCallback dislike;
    private View expressView;

    GMNativeAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return new GMAdEcpmInfo(String.valueOf(AdPanel.ecpm(adUnitId)));
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored here, so no video events ever reach the listener, unlike the SDK, which reports them
     * for video ads.
     */
    public void setVideoListener(GMVideoListener listener) {
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback dislike) {
        this.dislike = dislike;
    }

    public void render() {
        expressView = AdPanel.create(activity, () -> listener.onAdClick(), () -> {
            if (dislike != null) {
                dislike.onSelected(0, "关闭");
            }
        });
        AdPanel.onShown(expressView, () -> listener.onAdShow());
        listener.onRenderSuccess(-1, -2);
    }

    public View getExpressView() {
        return expressView;
    }
}
