/*
 * Base for full-screen providers: it keeps the shared adapter state and defines loadAndShow, load
 * and show as no-ops that subclasses override.
 */
package com.jq.ads.adapter;

import android.app.Activity;

import com.jq.ads.model.AdItemEntity;

public class BaseFullScreenAdProvider extends AdAdapterBase {
    public BaseFullScreenAdProvider(Activity activity,
                                    AdItemEntity adItem,
                                    String slotId,
                                    String adType,
                                    int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
    }

    /**
     * These methods are empty by default, so a subclass that does not override one of them does
     * nothing for that call.
     */
    public void loadAndShow(Activity activity, FullScreenAdListener listener){}

    public void load(Activity activity, FullScreenAdListener listener){}

    public void show(Activity activity, FullScreenAdListener listener){}
}
