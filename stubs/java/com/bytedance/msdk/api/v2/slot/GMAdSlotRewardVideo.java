package com.bytedance.msdk.api.v2.slot;

/** Stand-in for the GroMore mediation ad SDK (not served): the request settings of a RewardVideo slot. */
public class GMAdSlotRewardVideo extends GMAdSlotBase {
    public static class Builder extends GMAdSlotBase.Builder<Builder> {
        public GMAdSlotRewardVideo build() {
            return fill(new GMAdSlotRewardVideo());
        }
    }
}
