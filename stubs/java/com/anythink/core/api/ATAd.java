package com.anythink.core.api;

import adstub.AdPanel;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the AnyThink (TopOn) ad SDK (not served): the part its ads share: placement, local extras, one
 * main-thread answer per load (an error for an empty placement id). The network that filled the
 * ad is the stand-in's own (firm id 0). */
public abstract class ATAd {
    protected final String placementId;
    protected final Map<String, Object> localExtra = new HashMap<>();
    protected boolean ready;

    protected ATAd(String placementId) {
        this.placementId = placementId;
    }

    public void setLocalExtra(Map<String, Object> extra) {
        localExtra.clear();
        localExtra.putAll(extra);
    }

    public boolean isAdReady() {
        return ready;
    }

    protected ATAdInfo info() {
        return new ATAdInfo(placementId, 0);
    }

    protected void request(Runnable loaded, java.util.function.Consumer<AdError> failed) {
        AdPanel.post(() -> {
            if (AdPanel.noSlot(placementId)) {
                failed.accept(new AdError(String.valueOf(AdPanel.NO_SLOT), AdPanel.NO_SLOT_MSG));
                return;
            }
            ready = true;
            loaded.run();
        });
    }
}
