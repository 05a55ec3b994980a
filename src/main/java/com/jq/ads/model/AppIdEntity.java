/*
 * Holds one network's app id; nothing in the class sets it.
 */
package com.jq.ads.model;

/**
 * The ad networks' app ids ("app_ids_union" preference, JSON).
 */
public class AppIdEntity {
    private String baiduId;

    public String getBaiduId() {
        return baiduId;
    }
}
