/*
 * getInstance builds a fresh helper on every call, holding the Wi-Fi service of the application
 * context. getSsid turns the current connection's SSID into plain text.
 */
package com.jq.ads.outside;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Name (SSID) of the Wi-Fi network the device is connected to.
 */
public class NetworkNameHelper {

    private final WifiManager wifiManager;

    private NetworkNameHelper(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** A helper over the given context's Wi-Fi service (cheap, so not kept). */
    public static NetworkNameHelper getInstance(Context context) {
        return new NetworkNameHelper(context);
    }

    /** The SSID without its quotes, or "" when not connected or hidden from the app. */
    public String getSsid() {
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        // Only a name wrapped in double quotes is unwrapped, so "Home" with its quotes becomes
        // Home. The length check keeps a lone quote character from reaching substring(1, 0), which
        // would throw.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
