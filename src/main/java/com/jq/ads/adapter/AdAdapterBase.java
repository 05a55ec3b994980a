/*
 * Holds the shared adapter fields and reporting. Subclasses call the report methods as an ad goes
 * through load, show and click, and each call either logs or sends one event through
 * PushAdReporter with the adapter's ids, mode and platform.
 */
package com.jq.ads.adapter;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.jq.ads.model.AdItemEntity;
import com.jq.ads.network.PushAdReporter;

/**
 * What every ad adapter holds: the activity, its config entry (adItem), the slot it shows in
 * (slotId), the extra id the feedback interception reads (extraId, at first the ad kind), the
 * mode (loadMode: 0 load and show at once, 1 load into the cache) and, once cached, when it
 * expires. The report hooks send one event each through PushAdReporter.
 */
public class AdAdapterBase {
    public Activity activity;
    public AdItemEntity adItem;
    public String slotId;
    public String extraId;
    public String adType;
    public int loadMode;
    public long expireTime;
    public String ecpm;
    protected String tag;

    public AdAdapterBase(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        this.activity = activity;
        this.adItem = adItem;
        this.slotId = slotId;
        // extraId starts equal to adType until setExtraId replaces it.
        this.extraId = adType;
        this.adType = adType;
        this.loadMode = loadMode;
        // The tag carries the runtime subclass name, so log lines name the concrete adapter.
        this.tag = getClass().getSimpleName() + " ";
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setExtraId(String extraId) {
        this.extraId = extraId;
    }

    /**
     * ecpm is stored and logged here, and nothing in this class reports it.
     */
    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
        AdLog.logWithTag(tag, "ecpm=" + ecpm);
    }

    public void reportLoaded() {
        report("load", null);
    }

    public void reportCached() {
        // Caching and ATAdInfo are only logged and never sent.
        AdLog.logWithTag(tag, "cached " + adItem);
    }

    public void reportShow() {
        report("show", null);
    }

    public void reportClick() {
        report("click", null);
    }

    public void reportError(String msg) {
        report("error", msg);
    }

    public void reportDislike(String reason) {
        report("dislike", reason);
    }

    public void reportAtInfo(ATAdInfo info) {
        AdLog.logWithTag(tag, "ATAdInfo " + info);
    }

    /**
     * A null desc goes to reportPushSuccess, and otherwise reportPush carries it, so reportError
     * or reportDislike with null behaves like the plain events. adItem must be non-null here.
     */
    private void report(String pushType, String desc) {
        // The reporter is fetched by activity on every report.
        PushAdReporter reporter = PushAdReporter.getInstance(activity);
        if (desc == null) {
            reporter.reportPushSuccess(adItem.getAdId(), slotId, adType, pushType, adItem.getPlatform(), loadMode);
        } else {
            reporter.reportPush(adItem.getAdId(), slotId, adType, pushType, adItem.getPlatform(), loadMode, desc);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + adItem + ", slotId='" + slotId + "', loadMode=" + loadMode + "}";
    }
}
