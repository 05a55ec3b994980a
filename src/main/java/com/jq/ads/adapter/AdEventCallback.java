/*
 * Declares the callbacks an ad source uses to report loading, display, clicks, countdown ticks,
 * dismissal and errors.
 */
package com.jq.ads.adapter;

public interface AdEventCallback {

    void onADLoaded(long expireTimestamp);

    void onADExposure();

    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADDismissed();

    void onAdError(String msg);
}
