package com.cat.sdk.ad;

/** Stand-in for the Cat ad SDK (not served): video events of an express ad (all optional). */
public interface ADNativeVideolistener {
    /**
     * Never called here, as setADMediaListener drops its listener.
     */
    default void onVideoStart() {
    }

    default void onVideoComplete() {
    }
}
