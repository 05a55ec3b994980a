package com.kwad.sdk.api;

/** Stand-in for the Kuaishou ad SDK (not served): how a video ad plays. */
public class KsVideoPlayConfig {
    public static class Builder {
        /**
         * Both options are dropped here; Kuaishou applies them when playing.
         */
        public Builder videoSoundEnable(boolean enable) {
            return this;
        }

        public Builder showLandscape(boolean landscape) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
