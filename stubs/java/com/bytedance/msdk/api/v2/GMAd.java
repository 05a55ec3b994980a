package com.bytedance.msdk.api.v2;

import android.app.Activity;

import adstub.AdPanel;
import com.bytedance.msdk.api.AdError;

/** Stand-in for the GroMore mediation ad SDK (not served): the part its full-screen ads share: one load at a time,
 * answered on the main thread, an error for an empty unit id. */
public abstract class GMAd {
    protected final Activity activity;
    protected final String adUnitId;
    protected boolean ready;

    protected GMAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    protected interface Answer {
        void loaded();

        void failed(AdError error);
    }

    protected void request(Answer answer) {
        AdPanel.post(() -> {
            if (AdPanel.noSlot(adUnitId)) {
                answer.failed(new AdError(AdPanel.NO_SLOT, AdPanel.NO_SLOT_MSG));
                return;
            }
            ready = true;
            answer.loaded();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return new GMAdEcpmInfo(String.valueOf(AdPanel.ecpm(adUnitId)));
    }
}
