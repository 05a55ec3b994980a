/*
 * Builds a package: URI from this app's package name and starts the system's app details page from
 * the given activity, so no new-task flag is needed.
 */
package com.jq.ads.setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system settings page of this app.
 */
public class SettingNavigator {

    public static void openSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
