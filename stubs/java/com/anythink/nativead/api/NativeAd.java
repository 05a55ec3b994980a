package com.anythink.nativead.api;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adstub.AdPanel;
import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.List;

/** Stand-in for the AnyThink (TopOn) ad SDK (not served): one loaded native ad. renderAdView has the app's renderer
 * fill the ad view; prepare lays the placeholder over it, which reports shown once attached, a tap
 * as a click and the close control through the dislike listener. */
public class NativeAd {
    private final ATAdInfo info;
    private final CustomNativeAd content = new CustomNativeAd();
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    NativeAd(String placementId) {
        info = new ATAdInfo(placementId, 0);
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        this.dislikeListener = listener;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer renderer) {
        // Firm id is fixed at 0 here; the SDK passes the id of the network that filled the ad.
        View content = renderer.createView(view.getContext(), 0);
        renderer.renderAdView(content, this.content);
        view.removeAllViews();
        view.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Here clickViews and params are ignored and the whole panel takes taps; the SDK registers
     * clicks on the given clickViews.
     */
    public void prepare(ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams params) {
        View panel = AdPanel.create(view.getContext(), () -> {
            if (eventListener != null) {
                eventListener.onAdClicked(view, info);
            }
        }, () -> {
            if (dislikeListener != null) {
                dislikeListener.onAdCloseButtonClick(view, info);
            }
        });
        view.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Runnable shown = () -> {
            if (eventListener != null) {
                eventListener.onAdImpressed(view, info);
            }
        };
        if (view.isAttachedToWindow()) {
            shown.run();
        } else {
            AdPanel.onShown(view, shown);
        }
    }
}
