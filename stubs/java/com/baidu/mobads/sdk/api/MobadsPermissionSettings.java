/** Stand-in for Baidu's ad SDK (not served): what the host app lets the SDK read. */
package com.baidu.mobads.sdk.api;

public class MobadsPermissionSettings {

    static boolean readDeviceId;
    static boolean appList;

    public static void setPermissionReadDeviceID(boolean allowed) {
        readDeviceId = allowed;
    }

    public static void setPermissionAppList(boolean allowed) {
        appList = allowed;
    }

}
