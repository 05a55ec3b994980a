/*
 * Decides at splash time whether to open the settings screen, returning true only when it did so.
 */
package com.jq.ads.utils;

import android.app.Activity;

import com.jq.ads.model.ControlConfigBean.ConfBean;
import com.jq.ads.setting.SettingNavigator;
import com.jq.ads.prefs.SweeperCache;

public class SplashSettingUtil {

    public static boolean openSettingIfFirstLaunch(Activity activity){
        // Nothing happens unless the stored isLive value is nonzero; it reads as 0 when never
        // stored.
        int isLive = SweeperCache.getDefault().getInt("isLive",0);
        if (isLive == 0) {
            return false;
        }
        ConfBean splashGotoSetting = ControlConfigHelper.getConfigByKey("splash_goto_setting");
        // Opens settings only when the splash_goto_setting config exists with switch 1 and
        // first_open_app is stored as "false"; an unset value reads as "true".
        if (splashGotoSetting != null && splashGotoSetting.getSwitchs() == 1 &&
                SweeperCache.getDefault().getString("first_open_app", "true").equals("false")) {
            SettingNavigator.openSetting(activity);
            return true;
        }
        return false;
    }
}
