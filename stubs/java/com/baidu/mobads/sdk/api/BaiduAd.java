package com.baidu.mobads.sdk.api;

import adstub.AdPanel;

/** Stand-in for the Baidu ad SDK (not served): the price and bidding part its ads share. */
public abstract class BaiduAd {
    protected final String adId;

    protected BaiduAd(String adId) {
        this.adId = adId;
    }

    public String getECPMLevel() {
        return String.valueOf(AdPanel.ecpm(adId));
    }

    /**
     * Does nothing here; the Baidu SDK reports the bid result.
     */
    public void biddingSuccess(String price) {
    }

    public void biddingFail(String reason) {
    }
}
