package com.bytedance.msdk.api.v2;

/** Stand-in for the GroMore mediation ad SDK (not served): the close ("dislike") events of a native ad. */
public interface GMDislikeCallback {
    void onShow();

    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();
}
