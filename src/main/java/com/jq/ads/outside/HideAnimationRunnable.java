package com.jq.ads.outside;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationRunnable implements Runnable {
    final Animation animation;

    final ChargeIconClickListener owner;

    HideAnimationRunnable(ChargeIconClickListener listener, Animation animation) {
        this.owner = listener;
        this.animation = animation;
    }

    /**
     * Cancel stops the endless rotation started on click, and the spinner is then hidden.
     */
    public void run() {
        this.animation.cancel();
        this.owner.spinner.setVisibility(View.GONE);
    }
}
