/*
 * Gives Java code the context PangrowthApplication keeps, cast to Application on each call.
 */
package com.jq.ads;

import android.app.Application;

import com.dalralor.mvio.PangrowthApplication;

/**
 * The running application, for code that has no context of its own (PangrowthApplication sets it).
 */
public final class AppContext {
    /**
     * Private, so the class is only used through its static method.
     */
    private AppContext() {
    }

    public static Application getContext() {
        return (Application) PangrowthApplication.Companion.getContext();
    }
}
