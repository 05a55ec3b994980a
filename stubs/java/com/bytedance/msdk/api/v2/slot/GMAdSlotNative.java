package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.AdmobNativeAdOptions;

/** Stand-in for the GroMore mediation ad SDK (not served): the request settings of a native slot. */
public class GMAdSlotNative extends GMAdSlotBase {
    public int adCount = 1;

    public static class Builder extends GMAdSlotBase.Builder<Builder> {
        private int adCount = 1;

        public Builder setAdmobNativeAdOptions(AdmobNativeAdOptions options) {
            return this;
        }

        /**
         * Ignored here; the SDK picks express or self-render ads by this type.
         */
        public Builder setAdStyleType(int type) {
            return this;
        }

        public Builder setAdCount(int count) {
            this.adCount = count;
            return this;
        }

        public GMAdSlotNative build() {
            GMAdSlotNative slot = fill(new GMAdSlotNative());
            slot.adCount = adCount;
            return slot;
        }
    }
}
