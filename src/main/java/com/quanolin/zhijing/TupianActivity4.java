/*
 * Shows one of five light-screen panels, chosen by an integer "type" extra, and animates them
 * through a single Handler. onCreate inflates the layout, then bindViews caches views and attaches
 * click handlers, then applyIntentType reveals a panel, may start a banner or overlay loop, and
 * creates the flashlight helper. Every loop is a pair of message codes that post each other with a
 * 200 ms delay, so a loop keeps going until its messages are removed.
 */
package com.quanolin.zhijing;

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
import androidx.appcompat.app.AppCompatActivity;

import com.jq.ads.R;
import com.jq.ads.utils.FlashlightHelper;

// LED灯
public class TupianActivity4 extends AppCompatActivity {


    /**
     * Built at the end of applyIntentType; the flash loop, toggleAnimation, finish and onDestroy
     * call it.
     */
    private FlashlightHelper controller;

    /**
     * Each code performs one step and schedules its partner 200 ms later, which makes a 400 ms
     * cycle: for example, the light is on at 0 ms, off at 200 and on at 400. It is tied to the
     * looper of the thread that constructs the activity, so views are updated on that thread.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Flash loop; only toggleAnimation starts it, and that happens after controller is
            // created.
            if (msg.what == 11) {
                controller.turnOn();
                handler.sendEmptyMessageDelayed(12, 200);
            } else if (msg.what == 12) {
                controller.turnOff();
                handler.sendEmptyMessageDelayed(11, 200);
            } else if (msg.what == 21) {
                // Banner loop for type 2: alternates a red background and one image with a blue
                // background and another image.
                bannerLayout.setBackgroundColor(Color.parseColor("#b22222"));
                bannerImage.setImageResource(R.mipmap.s);
                handler.sendEmptyMessageDelayed(22, 200);
            } else if (msg.what == 22) {
                bannerLayout.setBackgroundColor(Color.parseColor("#0000ff"));
                bannerImage.setImageResource(R.mipmap.r);
                handler.sendEmptyMessageDelayed(21, 200);
            } else if (msg.what == 51) {
                // Overlay loop for type 5: "#99000000" is black with alpha 0x99 (153 of 255), so
                // one overlay is dimmed while the other is clear, and they swap at each step.
                topOverlay.setBackgroundColor(Color.parseColor("#99000000"));
                bottomOverlay.setBackgroundColor(Color.TRANSPARENT);
                handler.sendEmptyMessageDelayed(52, 200);
            } else if (msg.what == 52) {
                topOverlay.setBackgroundColor(Color.TRANSPARENT);
                bottomOverlay.setBackgroundColor(Color.parseColor("#99000000"));
                handler.sendEmptyMessageDelayed(51, 200);
            }

        }
    };
    private ImageView toggleImage;
    /**
     * True while the flash codes are queued.
     */
    private boolean animating = false;

    private RelativeLayout bannerLayout;
    private ImageView bannerImage;
    private View topOverlay;
    private View bottomOverlay;
    /**
     * Starts false, so the first toggleBackground call paints color i.
     */
    private boolean colorToggled = false;

    private void selectColor4(View view) {
        applyColor(4);
    }

    private void selectColor5(View view) {
        applyColor(5);
    }

    private void selectColor6(View view) {
        applyColor(6);
    }

    private void selectColor7(View view) {
        applyColor(7);
    }

    /**
     * Numbers 1 to 7 each select a colour resource, and any other number leaves the default color
     * i. The x0 view is fetched again on every call.
     */
    private void applyColor(int i) {
        LinearLayout background = findViewById(R.id.x0);
        int baseColor = getResources().getColor(R.color.i);
        switch (i) {
            case 1:
                baseColor = getResources().getColor(R.color.e);
                break;
            case 2:
                baseColor = getResources().getColor(R.color.b);
                break;
            case 3:
                baseColor = getResources().getColor(R.color.g);
                break;
            case 4:
                baseColor = getResources().getColor(R.color.h);
                break;
            case 5:
                baseColor = getResources().getColor(R.color.d);
                break;
            case 6:
                baseColor = getResources().getColor(R.color.f);
                break;
            case 7:
                baseColor = getResources().getColor(R.color.c);
                break;
        }
        background.setBackgroundColor(baseColor);
    }

    /**
     * Stopping turns the light off and removes both flash codes, because a remaining partner would
     * re-post the other and revive the loop. Starting sends 11 immediately, so the light comes on
     * without the 200 ms delay.
     */
    private void toggleAnimation() {
        if (animating) {
            toggleImage.setImageResource(R.mipmap.m);
            controller.turnOff();
            handler.removeMessages(11);
            handler.removeMessages(12);
            animating = false;
        } else {
            toggleImage.setImageResource(R.mipmap.n);
            handler.sendEmptyMessage(11);
            animating = true;
        }
    }

    /**
     * Each call flips colorToggled and paints b1 with colour a or colour i.
     */
    private void toggleBackground() {
        if (colorToggled) {
            findViewById(R.id.b1).setBackgroundColor(getResources().getColor(R.color.a));
            colorToggled = false;
        } else {
            findViewById(R.id.b1).setBackgroundColor(getResources().getColor(R.color.i));
            colorToggled = true;
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onToggleClick(View view) {
        toggleAnimation();
    }

    /**
     * The type value selects the panel; any value outside 1 to 5 shows none, but the flashlight
     * helper is still created.
     */
    public static void startActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, TupianActivity4.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    private void onBackgroundClick(View view) {
        toggleBackground();
    }

    private void selectColor1(View view) {
        applyColor(1);
    }

    private void selectColor2(View view) {
        applyColor(2);
    }

    private void selectColor3(View view) {
        applyColor(3);
    }

    @Override
    public void finish() {
        super.finish();
        // stop the blinking loops so the light is not switched back on
        handler.removeCallbacksAndMessages(null);
        controller.turnOff();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroyed without finish (a rotation, or the system reclaiming it): the loops stop too.
        handler.removeCallbacksAndMessages(null);
        controller.turnOff();
    }

    /**
     * A missing extra reads as 0. Messages queued here are handled only after onCreate returns,
     * when the controller below and the banner and overlay fields already exist.
     */
    protected void applyIntentType() {
        int type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 1:
                findViewById(R.id.Z0).setVisibility(View.VISIBLE);
                break;
            case 2:
                findViewById(R.id.a1).setVisibility(View.VISIBLE);
                handler.sendEmptyMessage(21);
                break;
            case 3:
                findViewById(R.id.b1).setVisibility(View.VISIBLE);
                break;
            case 4:
                findViewById(R.id.x0).setVisibility(View.VISIBLE);
                break;
            case 5:
                findViewById(R.id.c1).setVisibility(View.VISIBLE);
                handler.sendEmptyMessage(51);
                handler.sendEmptyMessage(52);
                break;
        }
        controller = new FlashlightHelper();
        controller.init(this);
    }

    /**
     * Has to follow setContentView, because every lookup searches the inflated layout. The handler
     * loops and the toggles rely on the views cached here.
     */
    protected void bindViews() {
        findViewById(R.id.b0).setOnClickListener(view -> onBackClick(view));
        toggleImage = findViewById(R.id.q0);
        toggleImage.setOnClickListener(view -> onToggleClick(view));
        bannerLayout = findViewById(R.id.a1);
        bannerImage = findViewById(R.id.Z);
        findViewById(R.id.f0).setOnClickListener(view -> onBackgroundClick(view));
        findViewById(R.id.j0).setOnClickListener(view -> selectColor1(view));
        findViewById(R.id.k0).setOnClickListener(view -> selectColor2(view));
        findViewById(R.id.l0).setOnClickListener(view -> selectColor3(view));
        findViewById(R.id.m0).setOnClickListener(view -> selectColor4(view));
        findViewById(R.id.n0).setOnClickListener(view -> selectColor5(view));
        findViewById(R.id.o0).setOnClickListener(view -> selectColor6(view));
        findViewById(R.id.p0).setOnClickListener(view -> selectColor7(view));
        topOverlay = findViewById(R.id.d0);
        bottomOverlay = findViewById(R.id.e0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.q);
        // bindViews has to come first, because the loops started by applyIntentType read the
        // fields it sets.
        bindViews();
        applyIntentType();
    }


}
