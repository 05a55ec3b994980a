/*
 * Maps result screens to activity classes. One method picks one of four result screens at random.
 * The other resolves a simple class name to one of seven known activity classes.
 */
package com.jq.ads.utils;

import com.jq.ads.ui.daziban.PingmudemngActivity;
import com.jq.ads.ui.daziban.ShanguangActivity;
import com.jq.ads.ui.daziban.ToolsActivity;
import com.jq.ads.ui.lottie.AppBatteryReusltActivity;
import com.jq.ads.ui.lottie.AppCoolReusltActivity;
import com.jq.ads.ui.lottie.AppSpeedReusltActivity;
import com.jq.ads.ui.lottie.AppVirusReusltActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ResultActivityPicker {

    /**
     * @return random result page
     */
    public static Class<?> randomResultActivity() {
        List<Class<?>> activities = new ArrayList<>();

        activities.add(AppSpeedReusltActivity.class);
        activities.add(AppBatteryReusltActivity.class);
        activities.add(AppCoolReusltActivity.class);
        activities.add(AppVirusReusltActivity.class);

        // nextInt(4) returns 0 to 3 with equal chance, so each of the four classes is picked about
        // a quarter of the time; adding a class to the list widens the range by itself.
        return activities.get(new Random().nextInt(activities.size()));
    }

    /**
     * find activity class by its simple name
     * @param name simple class name
     * @return matching activity class, or null
     */
    public static Class<?> findActivityByName(String name) {
        // equals is called on the class's name, so a null name matches nothing and the method
        // returns null. Matching is exact and case-sensitive, so "appspeedreusltactivity" also
        // returns null.
        if (AppSpeedReusltActivity.class.getSimpleName().equals(name)) {
            return AppSpeedReusltActivity.class;
        } else if (AppBatteryReusltActivity.class.getSimpleName().equals(name)) {
            return AppBatteryReusltActivity.class;
        } else if (AppCoolReusltActivity.class.getSimpleName().equals(name)) {
            return AppCoolReusltActivity.class;
        } else if (AppVirusReusltActivity.class.getSimpleName().equals(name)) {
            return AppVirusReusltActivity.class;
        } else if (PingmudemngActivity.class.getSimpleName().equals(name)) {
            return PingmudemngActivity.class;
        } else if (ShanguangActivity.class.getSimpleName().equals(name)) {
            return ShanguangActivity.class;
        } else if (ToolsActivity.class.getSimpleName().equals(name)) {
            return ToolsActivity.class;
        }
        return null;
    }
}
