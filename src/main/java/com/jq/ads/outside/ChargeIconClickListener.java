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
        // Type 2 is RELATIVE_TO_PARENT, so the pivot is the centre of the parent. The spinner
        // makes one turn every 300 ms, and a repeat count of -1 repeats it forever.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 360.0F, 2, 0.5F, 2, 0.5F);
        rotateAnimation.setDuration(300L);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(-1);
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
        int i = new Random().nextInt(2) + 2;
        ThreadPoolUtil.postMainTask(new HideAnimationRunnable(this, rotateAnimation), i * 1000);
    }
}
