package com.qq.e.ads;

import adstub.AdPanel;
import com.qq.e.comm.managers.b_2;

/** Stand-in for the Tencent GDT ad SDK (not served): the price and bidding part every ad object shares;
 * the price is the one the network quotes for the slot. */
public abstract class GdtAd {
    protected final String posId;
    protected int winPrice = -1;
    protected int lossPrice = -1;

    protected GdtAd(String posId) {
        this.posId = posId;
        b_2.getInstance().start();
    }

    public int getECPM() {
        return AdPanel.ecpm(posId);
    }

    public String getECPMLevel() {
        return String.valueOf(AdPanel.ecpm(posId));
    }

    /**
     * Only records the price locally; GDT reports the bidding result to its server.
     */
    public void sendWinNotification(int price) {
        winPrice = price;
    }

    public void sendLossNotification(int price, int reason, String adnId) {
        lossPrice = price;
    }
}
