/*
 * Every method is a default, so an implementer overrides only the stage names it uses. A stage
 * whose final name is left alone does nothing, and no callback fires for it.
 */
package com.jq.ads.adapter;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * The express (banner/feed) stages. Callers use loadAd, show and renderAd; each adapter overrides
 * one name of each stage (loadAd or load; show, prepareAd or bindAndLoad; renderAd, renderDelayed
 * or renderInto), so every name forwards to the next one of its stage.
 */
public interface AdProviderContract {

    default void loadAd(AdCallback callback, int widthDp, int heightDp) {
        load(callback, widthDp, heightDp);
    }

    /**
     * Last name of the load stage; if it is not overridden, a loadAd call returns without
     * requesting anything.
     */
    default void load(AdCallback callback, int widthDp, int heightDp) {
    }

    default void show(Activity activity, ViewGroup container, int widthDp, int heightDp, AdCallback callback) {
        prepareAd(activity, container, widthDp, heightDp, callback);
    }

    default void prepareAd(Activity activity, ViewGroup container, int widthDp, int heightDp, AdCallback callback) {
        bindAndLoad(activity, container, widthDp, heightDp, callback);
    }

    /**
     * End of the show stage; an adapter that overrides none of show, prepareAd or bindAndLoad
     * attaches nothing.
     */
    default void bindAndLoad(Activity activity, ViewGroup container, int widthDp, int heightDp, AdCallback callback) {
    }

    default void renderAd(ViewGroup container, Activity activity, AdCallback callback) {
        renderDelayed(container, activity, callback);
    }

    default void renderDelayed(ViewGroup container, Activity activity, AdCallback callback) {
        renderInto(container, activity, callback);
    }

    /**
     * End of the render stage, empty by default.
     */
    default void renderInto(ViewGroup container, Activity activity, AdCallback callback) {
    }
}
