package com.jq.ads.model;

/**
 * App ids of the ad networks, stored as JSON under "app_ids_union".
 */
public class AppIdEntity {

    private String baiduId;

    public String getBaiduId() {
        return baiduId;
    }
}
