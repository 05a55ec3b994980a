/*
 * Runs a full-screen light screen chosen by the launch extra "type", with five panels in one
 * layout, two of them animated. A main-thread Handler runs three 200 ms loops that each reschedule
 * their partner: flash on and off (11/12), a red/blue panel with a swapped image (21/22), and two
 * overlays darkened in turn (51/52). Clicks toggle the flash loop, flip one panel's background or
 * set one of seven colors. With ad position "app_in" the screen is built and an interstitial is
 * queued 8 s later; with any other position onResume shows one ad instead.
 */
package com.jq.ads.ui.daziban;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jq.ads.R;
import com.jq.ads.ui.OutsideActivity;
import com.jq.ads.utils.AdLauncher;
import com.jq.ads.utils.FlashlightHelper;

public class PingmudemngActivity extends OutsideActivity {
    private ImageView toggleImage;
    private FlashlightHelper flashController;
    private RelativeLayout flashLayout;
    private ImageView flashImage;
    private View topOverlay;
    private View bottomOverlay;

    /**
     * Created on the main thread's looper, so every branch may update views. Each what-code
     * schedules its partner 200 ms ahead, so a loop runs until removed; other codes do nothing.
     * Example: what 21 paints red at 0 ms, 22 paints blue at 200 ms, 21 red again at 400 ms.
     */
    private Handler animHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message message) {
            super.handleMessage(message);
            if (message.what == 11) {
                flashController.turnOn();
                animHandler.sendEmptyMessageDelayed(12, 200L);
            } else if (message.what == 12) {
                flashController.turnOff();
                animHandler.sendEmptyMessageDelayed(11, 200L);
            } else if (message.what == 21) {
                flashLayout.setBackgroundColor(Color.parseColor("#b22222"));
                flashImage.setImageResource(R.mipmap.s);
                animHandler.sendEmptyMessageDelayed(22, 200L);
            } else if (message.what == 22) {
                flashLayout.setBackgroundColor(Color.parseColor("#0000ff"));
                flashImage.setImageResource(R.mipmap.r);
                animHandler.sendEmptyMessageDelayed(21, 200L);
            } else if (message.what == 51) {
                // 0x99 alpha over black makes a roughly 60% dark overlay; 0 clears the other view
                // to fully transparent.
                topOverlay.setBackgroundColor(Color.parseColor("#99000000"));
                bottomOverlay.setBackgroundColor(0);
                animHandler.sendEmptyMessageDelayed(52, 200L);
            } else if (message.what == 52) {
                topOverlay.setBackgroundColor(0);
                bottomOverlay.setBackgroundColor(Color.parseColor("#99000000"));
                animHandler.sendEmptyMessageDelayed(51, 200L);
            }
        }
    };

    /**
     * animating tracks whether 11/12 are queued; colorToggled records which of two colors b1 shows
     * after its first click.
     */
    private boolean animating = false;
    private boolean colorToggled = false;

    /**
     * Index 1 to 7 chooses one of seven colors for panel x0; any other index keeps the R.color.i
     * default.
     */
    private void setLayoutColor(int index) {
        LinearLayout layout = findViewById(R.id.x0);
        int i = getResources().getColor(R.color.i);
        switch (index) {
            case 1:
                i = getResources().getColor(R.color.e);
                break;
            case 2:
                i = getResources().getColor(R.color.b);
                break;
            case 3:
                i = getResources().getColor(R.color.g);
                break;
            case 4:
                i = getResources().getColor(R.color.h);
                break;
            case 5:
                i = getResources().getColor(R.color.d);
                break;
            case 6:
                i = getResources().getColor(R.color.f);
                break;
            case 7:
                i = getResources().getColor(R.color.c);
                break;
        }
        layout.setBackgroundColor(i);
    }

    /**
     * On stop, both 11 and 12 are removed because either one left behind would relight the flash
     * within 200 ms. On start, 11 is sent without delay.
     */
    private void toggleAnimation() {
        if (animating) {
            toggleImage.setImageResource(R.mipmap.m);
            flashController.turnOff();
            animHandler.removeMessages(11);
            animHandler.removeMessages(12);
            animating = false;
        } else {
            toggleImage.setImageResource(R.mipmap.n);
            animHandler.sendEmptyMessage(11);
            animating = true;
        }
    }

    private void toggleBackgroundColor() {
        if (colorToggled) {
            findViewById(R.id.b1).setBackgroundColor(getResources().getColor(R.color.a));
            colorToggled = false;
        } else {
            findViewById(R.id.b1).setBackgroundColor(getResources().getColor(R.color.i));
            colorToggled = true;
        }
    }

    private void onCloseClick(android.view.View target) {
        finish();
    }

    private void onToggleAnimClick(android.view.View target) {
        toggleAnimation();
    }

    private void onBackgroundToggleClick(android.view.View target) {
        toggleBackgroundColor();
    }

    private void onColor1Click(android.view.View target) {
        setLayoutColor(1);
    }

    private void onColor2Click(android.view.View target) {
        setLayoutColor(2);
    }

    private void onColor3Click(android.view.View target) {
        setLayoutColor(3);
    }

    private void onColor4Click(android.view.View target) {
        setLayoutColor(4);
    }

    private void onColor5Click(android.view.View target) {
        setLayoutColor(5);
    }

    private void onColor6Click(android.view.View target) {
        setLayoutColor(6);
    }

    private void onColor7Click(android.view.View target) {
        setLayoutColor(7);
    }

    /**
     * The "app_in" extra is always added; layoutType is read back in initTypeView.
     */
    public static void startActivity(Activity activity, int layoutType) {
        Intent intent = new Intent(activity, PingmudemngActivity.class);
        intent.putExtra("type", layoutType);
        intent.putExtra("ad_position_page", "app_in");
        activity.startActivity(intent);
    }

    protected void initTypeView() {
        // No extra gives 0, matching no branch: no panel is shown, but the flash helper is still
        // built.
        int layoutType = getIntent().getIntExtra("type", 0);

        if (layoutType == 1) {
            findViewById(R.id.Z0).setVisibility(View.VISIBLE);
        } else if (layoutType == 2) {
            findViewById(R.id.a1).setVisibility(View.VISIBLE);
            animHandler.sendEmptyMessage(21);
        } else if (layoutType == 3) {
            findViewById(R.id.b1).setVisibility(View.VISIBLE);
        } else if (layoutType == 4) {
            findViewById(R.id.x0).setVisibility(View.VISIBLE);
        } else if (layoutType == 5) {
            findViewById(R.id.c1).setVisibility(View.VISIBLE);
            // Both overlay steps are queued together; the Handler processes them in send order and
            // each reschedules the other.
            animHandler.sendEmptyMessage(51);
            animHandler.sendEmptyMessage(52);
        }

        // The flash loop can only start from a click after onCreate completes, so flashController
        // is already set when 11 or 12 arrive.
        flashController = new FlashlightHelper();
        flashController.init(this);
    }

    protected void initViews() {
        // Must run before initTypeView: the animation branches use the views stored here.
        findViewById(R.id.b0).setOnClickListener(v -> onCloseClick(v));

        toggleImage = findViewById(R.id.q0);
        toggleImage.setOnClickListener(v -> onToggleAnimClick(v));

        flashLayout = findViewById(R.id.a1);
        flashImage = findViewById(R.id.Z);

        findViewById(R.id.f0).setOnClickListener(v -> onBackgroundToggleClick(v));
        findViewById(R.id.j0).setOnClickListener(v -> onColor1Click(v));
        findViewById(R.id.k0).setOnClickListener(v -> onColor2Click(v));
        findViewById(R.id.l0).setOnClickListener(v -> onColor3Click(v));
        findViewById(R.id.m0).setOnClickListener(v -> onColor4Click(v));
        findViewById(R.id.n0).setOnClickListener(v -> onColor5Click(v));
        findViewById(R.id.o0).setOnClickListener(v -> onColor6Click(v));
        findViewById(R.id.p0).setOnClickListener(v -> onColor7Click(v));

        topOverlay = findViewById(R.id.d0);
        bottomOverlay = findViewById(R.id.e0);
    }
 public void scheduleDelayedAd(final Activity activity) {
        // Posted on animHandler, so finish and onDestroy cancel this 8 s post with the loops.
        animHandler.postDelayed(new Runnable() {
            public void run() {
                AdLauncher.showInterstitialAd(activity);
            }
        }, 8000L);
    }
    @Override
    public void finish() {
        super.finish();
        // stop the blink loops so they cannot switch the flash on again
        animHandler.removeCallbacksAndMessages(null);
        // Null when onCreate skipped setup for a non-"app_in" position.
        if (flashController != null) {
            flashController.turnOff();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroyed without finish (a rotation, or the system reclaiming it): the loops stop too.
        animHandler.removeCallbacksAndMessages(null);
        if (flashController != null) {
            flashController.turnOff();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Other positions get no layout, listeners or delayed ad; onResume handles them instead.
        if (!adPosition.equals("app_in")) {
            return;
        }
        setContentView(R.layout.q);
        initViews();
        initTypeView();
        scheduleDelayedAd(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adShown stops repeat ads, so later resumes of the same instance skip showAd.
        if (!adPosition.equals("app_in") && !adShown) {
            showAd(this);
            adShown = true;
        }
    }
}
