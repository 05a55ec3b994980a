package com.anythink.core.api;

/** Stand-in for the AnyThink (TopOn) ad SDK (not served): what it tells about the ad that showed. */
public class ATAdInfo {
    private final String placementId;
    private final int networkFirmId;

    public ATAdInfo(String placementId, int networkFirmId) {
        this.placementId = placementId;
        this.networkFirmId = networkFirmId;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId='" + placementId + "', networkFirmId=" + networkFirmId + "}";
    }
}
