package com.kwad.sdk.api;

/** Stand-in for the Kuaishou ad SDK (not served): a request for one slot (posId). */
public class KsScene {
    private final long posId;

    KsScene(long posId) {
        this.posId = posId;
    }

    public long getPosId() {
        return posId;
    }

    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        /**
         * This setter and screenOrientation drop their argument; Kuaishou keeps both on the scene.
         */
        public Builder setBackUrl(String url) {
            return this;
        }

        public Builder screenOrientation(int orientation) {
            return this;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
