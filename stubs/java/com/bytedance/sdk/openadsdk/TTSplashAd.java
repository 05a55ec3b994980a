package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import adstub.AdPanel;

/** Stand-in for the Pangle (TT) ad SDK (not served): a splash ad; its view is the placeholder, shown once
 * attached, the close control is the skip. */
public class TTSplashAd {
    private final Context context;
    private AdInteractionListener listener;
    private View view;

    TTSplashAd(Context context) {
        this.context = context;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the listener, so no download progress is ever reported here.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public View getSplashView() {
        if (view == null) {
            view = AdPanel.create(context, () -> listener.onAdClicked(view, 1), () -> listener.onAdSkip());
            AdPanel.onShown(view, () -> listener.onAdShow(view, 1));
        }
        return view;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
