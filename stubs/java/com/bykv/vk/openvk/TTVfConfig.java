package com.bykv.vk.openvk;

/** Stand-in for the Pangle ad SDK, alternative build (not served): the settings TTVfSdk.init takes. */
public class TTVfConfig {
    String appId;

    public static class Builder {
        private final TTVfConfig config = new TTVfConfig();

        public Builder appId(String appId) { config.appId = appId; return this; }
        /**
         * This setter and the ones below it ignore their argument here; the SDK applies each
         * setting.
         */
        public Builder useTextureView(boolean use) { return this; }
        public Builder appName(String name) { return this; }
        public Builder titleBarTheme(int theme) { return this; }
        public Builder allowShowNotify(boolean allow) { return this; }
        public Builder allowShowPageWhenScreenLock(boolean allow) { return this; }
        public Builder debug(boolean debug) { return this; }
        public Builder directDownloadNetworkType(int... types) { return this; }
        public Builder supportMultiProcess(boolean support) { return this; }
        public Builder needClearTaskReset(String... activities) { return this; }
        public TTVfConfig build() { return config; }
    }
}
