/*
 * Callback set that NetworkInterstitialAdapter drives with load, show, click and dismiss events,
 * and with errors as text.
 */
package com.jq.ads.adapter;

/**
 * Receives ad lifecycle events. onError carries a text description of the failure.
 */
public interface InterstitialListener {

    void onAdClicked();

    void onAdDismiss();

    void onAdShow();

    void onLoaded();

    void onError(String s);

    void onRenderFail();

    void onRenderSuccess();

}
