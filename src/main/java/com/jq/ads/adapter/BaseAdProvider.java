/*
 * Abstract base that joins the shared adapter state of AdAdapterBase with the AdProviderContract
 * interface; its constructor only passes every argument up.
 */
package com.jq.ads.adapter;

import android.app.Activity;

import com.jq.ads.model.AdItemEntity;

public abstract class BaseAdProvider extends AdAdapterBase implements AdProviderContract {
    public BaseAdProvider(Activity activity,
                          AdItemEntity entity,
                          String slotId,
                          String adType,
                          int loadMode) {
        super(activity, entity, slotId, adType, loadMode);
    }
}
