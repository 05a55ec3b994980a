package com.pandora.common.env;

import android.app.ActivityThread;
import android.content.Context;

/** Stand-in for the video player SDK's environment (not served): the running application's context. */
public final class Env {
    private Env() {
    }

    public static Context getApplicationContext() {
        return ActivityThread.currentApplication();
    }
}
