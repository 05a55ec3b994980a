package com.bytedance.applog;

/** Stand-in for the AppLog analytics SDK (not served): its report-address set, chosen by region index. */
public class l {
    public final int region;

    private l(int region) {
        this.region = region;
    }

    public static l a(int region) {
        return new l(region);
    }
}
