package com.bytedance.msdk.api.v2;

/** Stand-in for the GroMore mediation ad SDK (not served): the price of the ad that showed. */
public class GMAdEcpmInfo {
    private final String preEcpm;

    public GMAdEcpmInfo(String preEcpm) {
        this.preEcpm = preEcpm;
    }

    public String getPreEcpm() {
        return preEcpm;
    }
}
