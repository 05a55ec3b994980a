package com.meishu.sdk.core.loader;

import android.app.Activity;

import adstub.AdPanel;

/** Stand-in for the Meishu ad SDK (not served): a loaded full-screen ad; showAd puts the placeholder over
 * the activity, the close control completes the video and closes it. */
public class MsAd {
    private final Activity activity;
    private InteractionListener listener = new InteractionListener() {
    };

    public MsAd(Activity activity) {
        this.activity = activity;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void showAd() {
        AdPanel.showFullScreen(activity, listener::onShow, listener::onClick, () -> {
            listener.onVideoComplete();
            listener.onRewardVerify();
            listener.onClose();
        });
    }
}
