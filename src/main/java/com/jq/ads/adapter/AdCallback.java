/*
 * Listener that express adapters call as an ad loads, renders, shows, is clicked and goes away.
 * Implementers must supply the render, show, click, dismiss and error handlers, while the load and
 * close events may be left empty.
 */
package com.jq.ads.adapter;

/**
 * Banner/feed (express) ad events. onAdLoaded and onAdClose have empty defaults because not every
 * caller listens to them; onLoaded and onError/onAdFailed are the adapters' other spellings of
 * onAdLoaded and onAdError.
 */
public interface AdCallback {

    default void onAdLoaded() {
    }

    default void onLoaded() {
        onAdLoaded();
    }

    void onRenderSuccess();

    void onRenderFail();

    void onAdShow();

    void onAdClicked();

    void onAdDismiss();

    default void onAdClose() {
    }

    void onAdError(String msg);

    default void onError(String msg) {
        onAdError(msg);
    }

    default void onAdFailed(String msg) {
        onAdError(msg);
    }
}
