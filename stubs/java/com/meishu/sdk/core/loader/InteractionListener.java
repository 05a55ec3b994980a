package com.meishu.sdk.core.loader;

/** Stand-in for the Meishu ad SDK (not served): events of a showing ad (all optional). */
public interface InteractionListener {
    default void onShow() {
    }

    default void onClick() {
    }

    default void onClose() {
    }

    default void onVideoError(int code, String msg) {
    }

    default void onRewardVerify() {
    }

    default void onVideoComplete() {
    }
}
