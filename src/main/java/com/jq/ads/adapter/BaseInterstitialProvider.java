/*
 * Base for interstitial providers: it keeps the shared adapter state and declares loadAndShow,
 * load and show as empty methods for subclasses to override.
 */
package com.jq.ads.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.jq.ads.model.AdItemEntity;

public class BaseInterstitialProvider extends AdAdapterBase {
    public BaseInterstitialProvider(Activity activity,
                                    AdItemEntity adItem,
                                    String slotId,
                                    String adType,
                                    int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
    }

    public void loadAndShow(Activity activity, InterstitialListener listener){}
    /**
     * load receives no activity, so subclasses rely on the activity field set at construction or
     * by loadAndShow or show.
     */
    public void load(InterstitialListener listener){}
    public void show(Activity activity, ViewGroup viewGroup,InterstitialListener listener){}
}
