/*
 * A plain holder for one parsed ad entry. Every field has a getter, and nothing in the class sets
 * one, so values come only from whatever reads the settings into it. The ids, platform, style,
 * type and priority stay strings. The price, bidding, minimum and interval numbers are ints that
 * stay 0 unless set.
 */
package com.jq.ads.model;

/**
 * One ad entry of a position's ordered list in the ads settings file: which network (platform
 * "1".."10") and variant (style) shows it, the network's slot id, and the numbers the waterfall,
 * the bidding checks and the cache read. interval is the seconds an entry waits after a show.
 */
public class AdItemEntity {
    private String adId;
    private String platform;
    private String style;
    private String type;
    private String priority;
    private int price;
    private int bidding;
    private int minPrice;
    private int minBiddingPrice;
    private int interval;

    public String getAdId() {
        return adId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getStyle() {
        return style;
    }

    public String getType() {
        return type;
    }

    public String getPriority() {
        return priority;
    }

    public int getPrice() {
        return price;
    }

    public int getBidding() {
        return bidding;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public int getMinBiddingPrice() {
        return minBiddingPrice;
    }

    public int getInterval() {
        return interval;
    }

    @Override
    public String toString() {
        // Prints only the fields that identify the entry and its price; priority, both minimum
        // prices and interval are left out.
        return "AdItemEntity{adId='" + adId + "', platform='" + platform + "', style='" + style
                + "', type='" + type + "', price=" + price + ", bidding=" + bidding + "}";
    }
}
