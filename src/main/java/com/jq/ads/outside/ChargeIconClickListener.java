package com.jq.ads.outside;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.jq.ads.utils.ThreadPoolUtil;

import java.util.Random;

/**
 * Shows the spinner and keeps it rotating until a HideAnimationRunnable cancels it. The fragment
 * argument is not stored.
 */
class ChargeIconClickListener implements View.OnClickListener {
    final ImageView spinner;

    ChargeIconClickListener(BatteryFragment fragment, ImageView spinner) {
        this.spinner = spinner;
    }

    public void onClick(View view) {
        this.spinner.setVisibility(View.VISIBLE);
        // RELATIVE_TO_PARENT puts the pivot at the centre of the parent. The spinner
        // makes one turn every 300 ms, and a repeat count of INFINITE repeats it forever.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_PARENT, 0.5F, Animation.RELATIVE_TO_PARENT, 0.5F);
        rotateAnimation.setDuration(300L);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        this.spinner.startAnimation(rotateAnimation);
        // Spin for a random 2-3 seconds, then hide the spinner
        int seconds = new Random().nextInt(2) + 2;
        ThreadPoolUtil.postMainTask(new HideAnimationRunnable(this, rotateAnimation), seconds * 1000);
    }
}
