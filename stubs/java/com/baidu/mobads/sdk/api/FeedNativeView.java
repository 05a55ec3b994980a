package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adstub.AdPanel;

/** Stand-in for the Baidu ad SDK (not served): the feed ad view; it shows the placeholder for its data. */
public class FeedNativeView extends FrameLayout {
    public FeedNativeView(Context context) {
        super(context);
    }

    public void setAdData(XAdNativeResponse response) {
        removeAllViews();
        addView(AdPanel.create(getContext(), () -> {
            if (response.interactionListener != null) {
                response.interactionListener.onAdClick();
            }
        }, () -> {
            if (response.dislikeListener != null) {
                response.dislikeListener.onDislikeClick();
            }
        }), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
