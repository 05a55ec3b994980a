/*
 * reportShow and reportClick share one formatter that writes the event name followed by the ad id,
 * position, platform and track id, for example "show ad_id=A position=P platform=1 track_id=T".
 * The entity is only read.
 */
package com.jq.ads.track;

import com.jq.ads.adapter.AdLog;
import com.jq.ads.model.AdPushEntity;

/**
 * The tracking step after an ad event has been posted (positions outside the app only): writes the
 * shown or clicked ad to the ad log under the "track" tag.
 */
public class TrackReporter {

    public static void reportShow(AdPushEntity q) {
        track("show", q);
    }

    public static void reportClick(AdPushEntity q) {
        track("click", q);
    }

    private static void track(String event, AdPushEntity q) {
        AdLog.logWithTag("track", event + " ad_id=" + q.adId + " position=" + q.position + " platform=" + q.platform
                + " track_id=" + q.trackId);
    }
}
