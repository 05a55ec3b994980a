package com.bytedance.msdk.api.v2.slot;

/** Stand-in for the GroMore mediation ad SDK (not served): the request settings of a InterstitialFull slot. */
public class GMAdSlotInterstitialFull extends GMAdSlotBase {
    public static class Builder extends GMAdSlotBase.Builder<Builder> {
        public GMAdSlotInterstitialFull build() {
            return fill(new GMAdSlotInterstitialFull());
        }
    }
}
