package com.bytedance.msdk.api.v2.slot;

import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdmobNativeAdOptions;

/** Stand-in for the GroMore mediation ad SDK (not served): the per-network slot options. */
public class GMAdOptionUtil {
    public static GMAdSlotGDTOption.Builder getGMAdSlotGDTOption() {
        return new GMAdSlotGDTOption.Builder();
    }

    public static GMAdSlotBaiduOption.Builder getGMAdSlotBaiduOption() {
        return new GMAdSlotBaiduOption.Builder();
    }

    public static AdmobNativeAdOptions getAdmobNativeAdOptions() {
        return new AdmobNativeAdOptions();
    }

    public static class GMAdSlotGDTOption {
        public static class Builder {
            /**
             * The params are ignored here; the SDK uses them to place the network's ad logo.
             */
            public Builder setNativeAdLogoParams(FrameLayout.LayoutParams params) {
                return this;
            }

            public GMAdSlotGDTOption build() {
                return new GMAdSlotGDTOption();
            }
        }
    }

    public static class GMAdSlotBaiduOption {
        public static class Builder {
            public GMAdSlotBaiduOption build() {
                return new GMAdSlotBaiduOption();
            }
        }
    }
}
