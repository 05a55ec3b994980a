/*
 * Logs errors to Android under tag GDT.
 */
package com.qq.e.comm.util;

import android.util.Log;

/** Stand-in for the Tencent GDT ad SDK (not served): its logger. */
public class GDTLogger {
    public static void e(String msg, Throwable t) {
        Log.e("GDT", String.valueOf(msg), t);
    }
}
