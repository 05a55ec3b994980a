/*
 * Each call builds a new SystemInfo from the Build constants. osVersion puts "Android " before the
 * release string, and model and brand are copied unchanged.
 */
package com.jq.ads.utils;

import android.os.Build;

/**
 * Model, brand and Android version of the device.
 */
public class SystemInfoHelper {

    public static SystemInfo getSystemInfo() {
        SystemInfo info = new SystemInfo();
        info.model = Build.MODEL;
        info.brand = Build.BRAND;
        info.osVersion = "Android " + Build.VERSION.RELEASE;
        return info;
    }

    public static class SystemInfo {
        public String model;
        public String brand;
        public String osVersion;
    }
}
