/*
 * Shows one of five sections of a shared layout, chosen by the integer "type" extra, and drives
 * every effect through one Handler. onCreate binds views and click listeners first. Then
 * initFromIntent reveals the section, may start a self-reposting colour or overlay loop, and
 * creates the FlashlightHelper. The play button toggles a flashlight blink loop, while the other
 * buttons recolour R.id.x0 or R.id.b1. animating and bgToggled remember which half of each toggle
 * is currently showing.
 */
package com.galtevik.bajie;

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

public class BijiActivity extends AppCompatActivity {
    private View overlayTop;
    private View overlayBottom;
    private ImageView iconView;
    private RelativeLayout colorLayer;
    private ImageView playButton;
    private FlashlightHelper flashlight;
    /**
     * Tracks whether the 11/12 blink loop is running. Only toggleAnimation reads or flips it.
     */
    private boolean animating = false;
    /**
     * False means R.id.b1 still has its starting background or has been set back to color a. The
     * next toggle paints it color i.
     */
    private boolean bgToggled = false;

    private void onColor4Click(View view) {
        applyColor(4);
    }

    private void onColor5Click(View view) {
        applyColor(5);
    }

    private void onColor6Click(View view) {
        applyColor(6);
    }

    private void onColor7Click(View view) {
        applyColor(7);
    }

    /**
     * Maps index 1 to 7 to a colour resource and paints R.id.x0 with it. Any other index keeps the
     * starting value: applyColor(0), for example, paints color i. Every caller in this class
     * passes 1 to 7.
     */
    private void applyColor(int index) {
        LinearLayout layout = findViewById(R.id.x0);
        int resolved = getResources().getColor(R.color.i);
        switch (index) {
            case 1:
                resolved = getResources().getColor(R.color.e);
                break;
            case 2:
                resolved = getResources().getColor(R.color.b);
                break;
            case 3:
                resolved = getResources().getColor(R.color.g);
                break;
            case 4:
                resolved = getResources().getColor(R.color.h);
                break;
            case 5:
                resolved = getResources().getColor(R.color.d);
                break;
            case 6:
                resolved = getResources().getColor(R.color.f);
                break;
            case 7:
                resolved = getResources().getColor(R.color.c);
                break;
        }
        layout.setBackgroundColor(resolved);
    }

    private void toggleAnimation() {
        // Stopping swaps the play icon back, turns the light off and removes both halves of the
        // blink pair, since either one may be the message currently queued.
        if (this.animating) {
            this.playButton.setImageResource(R.mipmap.m);
            this.flashlight.turnOff();
            this.animHandler.removeMessages(11);
            this.animHandler.removeMessages(12);
            this.animating = false;
            return;
        }
        this.playButton.setImageResource(R.mipmap.n);
        // Message 11 turns the light on at once. From then on the light alternates every 200 ms:
        // on at 0, off at 200, on again at 400.
        this.animHandler.sendEmptyMessage(11);
        this.animating = true;
    }

    private void toggleBackground() {
        // The first call sees false and paints color i. The next call restores color a, and the
        // two keep alternating.
        if (this.bgToggled) {
            findViewById(R.id.b1).setBackgroundColor(getResources().getColor(R.color.a));
            this.bgToggled = false;
            return;
        }
        findViewById(R.id.b1).setBackgroundColor(getResources().getColor(R.color.i));
        this.bgToggled = true;
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onPlayClick(View view) {
        toggleAnimation();
    }

    /**
     * type is read back only by initFromIntent. BiaoqianActivity launches this screen with 1.
     */
    public static void startActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, BijiActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    private void onBgToggleClick(View view) {
        toggleBackground();
    }

    private void onColor1Click(View view) {
        applyColor(1);
    }

    private void onColor2Click(View view) {
        applyColor(2);
    }

    private void onColor3Click(View view) {
        applyColor(3);
    }

    @Override
    public void finish() {
        super.finish();
        // The null token clears every pending message, including the 21/22 and 51/52 loops, which
        // toggleAnimation leaves running.
        this.animHandler.removeCallbacksAndMessages(null);
        this.flashlight.turnOff();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroyed without finish (a rotation, or the system reclaiming it): the loops stop too.
        this.animHandler.removeCallbacksAndMessages(null);
        this.flashlight.turnOff();
    }

    // Each message pair (11/12, 21/22, 51/52) re-posts its partner every 200 ms
    private Handler animHandler = new Handler(Looper.myLooper()) { 
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Messages 11 and 12 use flashlight, which initFromIntent creates before any click can
            // start them.
            super.handleMessage(msg);
            if (msg.what == 11) {
                BijiActivity.this.flashlight.turnOn();
                BijiActivity.this.animHandler.sendEmptyMessageDelayed(12, 200L);
            } else if (msg.what == 12) {
                BijiActivity.this.flashlight.turnOff();
                BijiActivity.this.animHandler.sendEmptyMessageDelayed(11, 200L);
            } else if (msg.what == 21) {
                // The colour layer and icon alternate between two fixed colours and two icons.
                // colorLayer and iconView must already be bound, which holds because onCreate runs
                // initViews before initFromIntent queues 21.
                BijiActivity.this.colorLayer.setBackgroundColor(Color.parseColor("#b22222"));
                BijiActivity.this.iconView.setImageResource(R.mipmap.s);
                BijiActivity.this.animHandler.sendEmptyMessageDelayed(22, 200L);
            } else if (msg.what == 22) {
                BijiActivity.this.colorLayer.setBackgroundColor(Color.parseColor("#0000ff"));
                BijiActivity.this.iconView.setImageResource(R.mipmap.r);
                BijiActivity.this.animHandler.sendEmptyMessageDelayed(21, 200L);
            } else if (msg.what == 51) {
                // The 99 alpha byte in the ARGB string makes the overlay translucent, and 0 is
                // fully transparent. The shaded band therefore moves between the top and bottom
                // views on each step.
                BijiActivity.this.overlayTop.setBackgroundColor(Color.parseColor("#99000000"));
                BijiActivity.this.overlayBottom.setBackgroundColor(0);
                BijiActivity.this.animHandler.sendEmptyMessageDelayed(52, 200L);
            } else if (msg.what == 52) {
                BijiActivity.this.overlayTop.setBackgroundColor(0);
                BijiActivity.this.overlayBottom.setBackgroundColor(Color.parseColor("#99000000"));
                BijiActivity.this.animHandler.sendEmptyMessageDelayed(51, 200L);
            }
        }
    };

    protected void initFromIntent() {
        // A missing extra gives 0, which matches no case. Nothing is made visible and no loop
        // starts, but flashlight is still created.
        switch (getIntent().getIntExtra("type", 0)) {
            case 1:
                findViewById(R.id.Z0).setVisibility(View.VISIBLE);
                break;
            case 2:
                findViewById(R.id.a1).setVisibility(View.VISIBLE);
                // Only type 2 starts the colour loop. Types 1, 3 and 4 just reveal a view.
                this.animHandler.sendEmptyMessage(21);
                break;
            case 3:
                findViewById(R.id.b1).setVisibility(View.VISIBLE);
                break;
            case 4:
                findViewById(R.id.x0).setVisibility(View.VISIBLE);
                break;
            case 5:
                findViewById(R.id.c1).setVisibility(View.VISIBLE);
                // Both halves are queued together, so two chains run side by side, each re-posting
                // the other's message every 200 ms.
                this.animHandler.sendEmptyMessage(51);
                this.animHandler.sendEmptyMessage(52);
                break;
        }
        // Flashlight is created after the switch. The queued 21, 51 and 52 messages never touch
        // flashlight, so they do not depend on it.
        this.flashlight = new FlashlightHelper();
        this.flashlight.init(this);
    }

    protected void initViews() {
        findViewById(R.id.b0).setOnClickListener(view -> onCloseClick(view));
        // playButton, colorLayer, iconView and the two overlays are kept in fields, because
        // handler messages and toggleAnimation use them long after onCreate.
        this.playButton = findViewById(R.id.q0);
        this.playButton.setOnClickListener(view -> onPlayClick(view));
        this.colorLayer = findViewById(R.id.a1);
        this.iconView = findViewById(R.id.Z);
        findViewById(R.id.f0).setOnClickListener(view -> onBgToggleClick(view));
        findViewById(R.id.j0).setOnClickListener(view -> onColor1Click(view));
        findViewById(R.id.k0).setOnClickListener(view -> onColor2Click(view));
        findViewById(R.id.l0).setOnClickListener(view -> onColor3Click(view));
        findViewById(R.id.m0).setOnClickListener(view -> onColor4Click(view));
        findViewById(R.id.n0).setOnClickListener(view -> onColor5Click(view));
        findViewById(R.id.o0).setOnClickListener(view -> onColor6Click(view));
        findViewById(R.id.p0).setOnClickListener(view -> onColor7Click(view));
        this.overlayTop = findViewById(R.id.d0);
        this.overlayBottom = findViewById(R.id.e0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.q);
        // initViews must come first because it binds colorLayer, iconView and the overlays. The
        // loops queued by initFromIntent paint those views.
        initViews();
        initFromIntent();
    }
}
