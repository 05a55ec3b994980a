package com.bytedance.msdk.api.v2.slot;

/** Stand-in for the GroMore mediation ad SDK (not served): the request settings of a Interstitial slot. */
public class GMAdSlotInterstitial extends GMAdSlotBase {
    public static class Builder extends GMAdSlotBase.Builder<Builder> {
        public GMAdSlotInterstitial build() {
            return fill(new GMAdSlotInterstitial());
        }
    }
}
