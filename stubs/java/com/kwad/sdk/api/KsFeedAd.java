package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import adstub.AdPanel;

/** Stand-in for the Kuaishou ad SDK (not served): a feed ad; its view is the placeholder, shown
 * once attached, a tap is a click, the close control the dislike. */
public class KsFeedAd extends KsAd {
    private AdInteractionListener listener;

    KsFeedAd(long posId) {
        super(posId);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Each call builds a new view; the listener must be set before, since it is bound here.
     */
    public View getFeedView(Context context) {
        View view = AdPanel.create(context, listener::onAdClicked, listener::onDislikeClicked);
        AdPanel.onShown(view, listener::onAdShow);
        return view;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }
}
