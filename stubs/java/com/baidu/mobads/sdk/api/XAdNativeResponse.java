package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

/** Stand-in for the Baidu ad SDK (not served): the native ad the feed view shows. Its views report
 * shown when attached, a tap on a click view as a click; the view's close control is the dislike. */
public class XAdNativeResponse extends BaiduAd implements NativeResponse {
    AdDislikeListener dislikeListener;
    AdInteractionListener interactionListener;

    XAdNativeResponse(String adId) {
        super(adId);
    }

    /**
     * A fixed title here; the Baidu SDK returns the loaded ad's title.
     */
    public String getTitle() {
        return "广告";
    }

    /**
     * Always 1 here; the SDK gives the ad's own action type.
     */
    public int getAdActionType() {
        return 1;
    }

    public void setAdDislikeListener(AdDislikeListener listener) {
        this.dislikeListener = listener;
    }

    public void setAdPrivacyListener(AdDownloadWindowListener listener) {
    }

    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        this.interactionListener = listener;
        for (View v : clickViews) {
            v.setOnClickListener(x -> listener.onAdClick());
        }
        if (container.isAttachedToWindow()) {
            listener.onADExposed();
        } else {
            adstub.AdPanel.onShown(container, listener::onADExposed);
        }
    }
}
