package com.bytedance.msdk.api.v2.slot;

/** Stand-in for the GroMore mediation ad SDK (not served): the request settings of a FullVideo slot. */
public class GMAdSlotFullVideo extends GMAdSlotBase {
    public static class Builder extends GMAdSlotBase.Builder<Builder> {
        public GMAdSlotFullVideo build() {
            return fill(new GMAdSlotFullVideo());
        }
    }
}
