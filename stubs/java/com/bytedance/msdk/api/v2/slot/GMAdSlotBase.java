package com.bytedance.msdk.api.v2.slot;

import java.util.Map;

/** Stand-in for the GroMore mediation ad SDK (not served): the settings every slot builder takes. */
public abstract class GMAdSlotBase {
    public String userId;
    public int orientation;
    public int width;
    public int height;

    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B>> {
        protected String userId;
        protected int orientation;
        protected int width;
        protected int height;

        public B setGMAdSlotGDTOption(GMAdOptionUtil.GMAdSlotGDTOption option) {
            return (B) this;
        }

        public B setGMAdSlotBaiduOption(GMAdOptionUtil.GMAdSlotBaiduOption option) {
            return (B) this;
        }

        public B setImageAdSize(int width, int height) {
            this.width = width;
            this.height = height;
            return (B) this;
        }

        public B setUserID(String userId) {
            this.userId = userId;
            return (B) this;
        }

        public B setOrientation(int orientation) {
            this.orientation = orientation;
            return (B) this;
        }

        /**
         * Volume, reward name, reward amount and custom data are dropped here, though the SDK
         * carries them in the slot it requests with.
         */
        public B setVolume(float volume) {
            return (B) this;
        }

        public B setRewardName(String name) {
            return (B) this;
        }

        public B setRewardAmount(int amount) {
            return (B) this;
        }

        public B setCustomData(Map<String, String> data) {
            return (B) this;
        }

        protected <T extends GMAdSlotBase> T fill(T slot) {
            slot.userId = userId;
            slot.orientation = orientation;
            slot.width = width;
            slot.height = height;
            return slot;
        }
    }
}
