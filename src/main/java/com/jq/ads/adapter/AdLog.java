/*
 * Static logging hooks taking a message and optional tag; the shown bodies do nothing with them.
 */
package com.jq.ads.adapter;

public class AdLog {
    public static void log(final String msg) {
    }

    public static void logWithTag(String tag, final String msg) {
    }
}
