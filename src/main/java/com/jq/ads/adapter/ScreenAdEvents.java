/*
 * Two-way link between a full-screen adapter and its network part: the adapter calls Part.load and
 * Part.show, and the part answers through the event methods.
 */
package com.jq.ads.adapter;

/**
 * What a network's full-screen ad (TtScreenAd, BaiduScreenAd, CatScreenAd) hands to the adapter
 * that shows it; each adapter passes the events on to its own kind of listener.
 */
interface ScreenAdEvents {
    void loaded();

    void failed(String msg);

    void shown();

    void clicked();

    void completed();

    void closed();

    /** The network part (TtScreenAd, BaiduScreenAd, CatScreenAd) an adapter loads and shows through. */
    interface Part {
        void load();

        void show();
    }
}
