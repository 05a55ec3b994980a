/*
 * A mutable record with public fields and no logic; TrackReporter reads only adId, position,
 * platform and trackId from it.
 */
package com.jq.ads.model;

/**
 * One ad event report (load, show, click, error) as PushAdReporter sends it.
 */
public class AdPushEntity {
    public String adId;
    public String position;
    public String adType;
    public String pushType;
    public String platform;
    public int cache;
    public String desc;
    public String ecpm;
    public String firmId;
    public String placementId;
    public String trackId;
    public String appRunId;
    public long appRunIdTime;
}
