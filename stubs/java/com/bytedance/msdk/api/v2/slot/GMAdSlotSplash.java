package com.bytedance.msdk.api.v2.slot;

/** Stand-in for the GroMore mediation ad SDK (not served): the request settings of a Splash slot. */
public class GMAdSlotSplash extends GMAdSlotBase {
    public static class Builder extends GMAdSlotBase.Builder<Builder> {
        public GMAdSlotSplash build() {
            return fill(new GMAdSlotSplash());
        }
    }
}
