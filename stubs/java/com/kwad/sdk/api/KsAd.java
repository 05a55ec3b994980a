package com.kwad.sdk.api;

import adstub.AdPanel;

/** Stand-in for the Kuaishou ad SDK (not served): the part its ads share. Slot ids are numbers; 0 counts as no slot. */
public abstract class KsAd {
    protected final long posId;

    protected KsAd(long posId) {
        this.posId = posId;
    }

    public int getECPM() {
        return AdPanel.ecpm(String.valueOf(posId));
    }

    /**
     * Always true in this stub.
     */
    public boolean isAdEnable() {
        return true;
    }
}
