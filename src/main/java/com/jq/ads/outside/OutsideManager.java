/*
 * A process-wide singleton whose showAd hands an ad request to a new ExpressAdHelper, sized to the
 * screen width, and only logs what comes back. The context given to getInstance is ignored. The
 * first call creates the instance under the class lock.
 */
package com.jq.ads.outside;

import android.content.Context;
import android.widget.FrameLayout;

import com.jq.ads.adapter.AdCallback;
import com.jq.ads.adapter.AdLog;
import com.jq.ads.adapter.ExpressAdHelper;
import com.jq.ads.ui.OutsideActivity;
import com.jq.ads.utils.DisplayUtils;

import java.util.Map;

/**
 * Shows the ad of a screen shown outside the app into that screen's container, at the screen's
 * ad position.
 */
public class OutsideManager {

    private static OutsideManager instance;

    private OutsideManager(Context context) {
    }

    public static synchronized OutsideManager getInstance(Context context) {
        if (instance == null) {
            instance = new OutsideManager(context);
        }
        return instance;
    }

    public void showAd(final String type, OutsideActivity activity, FrameLayout container, final long shownAt,
                       Map<String, String> adParams) {
        // A finishing activity or a missing container ends the call with no request and no
        // callback.
        if (activity == null || activity.isFinishing() || container == null) {
            return;
        }
        AdLog.logWithTag("OutsideManager", "showAd " + type + " " + adParams);
        // The screen width in dp: 1080 px at density 3.0 gives 360.
        int widthDp = DisplayUtils.px2dp(activity, activity.getResources().getDisplayMetrics().widthPixels);
        new ExpressAdHelper().showAd(activity, container, type, "mode_view", true, widthDp, 0, new AdCallback() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onRenderFail() {
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdShow() {
                // Logs the delay between the screen's creation time and the ad's show, so a screen
                // made at t and shown at t + 850 ms logs 850 ms.
                AdLog.logWithTag("OutsideManager", type + " shown " + (System.currentTimeMillis() - shownAt) + " ms after the screen");
            }

            @Override
            public void onAdError(String msg) {
                AdLog.logWithTag("OutsideManager", type + " " + msg);
            }

            @Override
            public void onAdDismiss() {
            }
        });
    }
}
