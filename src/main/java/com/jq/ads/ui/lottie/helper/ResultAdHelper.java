/*
 * Shows ads on a result screen. The constructor places a banner in the given frame and queues an
 * interstitial for 8 seconds later. showDialogAd offers a confirm dialog that, when accepted,
 * plays one of two video ads.
 */
package com.jq.ads.ui.lottie.helper;

import android.app.Activity;
import android.os.Handler;

import com.jq.ads.dialog.ConfirmDialog;
import com.jq.ads.utils.AdLauncher;

import java.util.Random;

public class ResultAdHelper {

    /**
     * Set only in onConfirm, so cancelling leaves it false and the next showDialogAd call shows
     * the dialog again; after a confirm, later calls return false with no dialog.
     */
    boolean adShown = false;

    private Activity activity;

    public ResultAdHelper(final Activity activity, int frameId) {
        this.activity = activity;

        AdLauncher.showBannerAd(activity, activity.findViewById(frameId));

        // Handler() takes the calling thread's looper, so the constructor must run on a thread
        // that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AdLauncher.showInterstitialAd(activity);
            }
        }, 8000);
    }

    /**
     * nextInt(2) yields 0 or 1, so full-screen video and reward video each come up about half the time.
     */
    private void showRandomAd() {
        int r = new Random().nextInt(2);

        if (r == 1) {
            AdLauncher.showFullScreenVideoAd(activity);
        } else {
            AdLauncher.showRewardVideoAd(activity);
        }
    }

    public boolean showDialogAd() {

        if (adShown) {
            return false;
        } else {
            ConfirmDialog dialog = new ConfirmDialog(activity);
            dialog.setListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    adShown = true;
                    showRandomAd();
                }

                @Override
                public void cancel() {
                }
            });
            dialog.show();

            return true;
        }


    }

}
