/*
 * Displays one of five sections of the shared R.layout.q, picked by the "type" integer extra, and
 * animates it through a single Handler. onCreate binds views and listeners. initFromIntent then
 * reveals the chosen section, possibly starts a colour or overlay loop, and creates the
 * FlashlightHelper last. The play button starts or stops the 11/12 blink pair. The colour buttons
 * repaint R.id.x0, and the background toggle repaints R.id.b1, with animating and bgToggled
 * recording each toggle's current half.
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

public class BofangActivity2 extends AppCompatActivity {
    private View overlayTop;
    private View overlayBottom;
    private ImageView iconView;
    private RelativeLayout colorLayer;
    private ImageView playButton;
    private FlashlightHelper flashlight;
    /**
     * True while the 11/12 blink pair is queued. toggleAnimation is its only reader and writer.
     */
    private boolean animating = false;
    /**
     * Starts false, so the first background toggle paints R.id.b1 color i, and the second paints
     * it color a.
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
     * Picks the colour for index 1 to 7 and applies it to R.id.x0. An index outside that range
     * falls through the switch and leaves color i, so applyColor(9) would paint color i. The seven
     * handlers here pass 1 to 7 only.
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
        // Both 11 and 12 are removed because either may be the one waiting in the queue. The light
        // is turned off explicitly, since the last handled message may have been 11.
        if (this.animating) {
            this.playButton.setImageResource(R.mipmap.m);
            this.flashlight.turnOff();
            this.animHandler.removeMessages(11);
            this.animHandler.removeMessages(12);
            this.animating = false;
            return;
        }
        this.playButton.setImageResource(R.mipmap.n);
        // Posting 11 turns the light on immediately. With the 200 ms re-posts, it is off at 200
        // ms, on at 400 ms, and so on until stopped.
        this.animHandler.sendEmptyMessage(11);
        this.animating = true;
    }

    private void toggleBackground() {
        // Each call flips between color i and color a. The flag records which one was painted
        // last.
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
     * initFromIntent is the only reader of type. BiaoqianActivity opens this screen with 2, which
     * reveals R.id.a1 and starts the 21/22 colour loop.
     */
    public static void startActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, BofangActivity2.class);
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
        // The null token drops all pending messages, including the 21/22 and 51/52 loops, which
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
            // Messages 11 and 12 need flashlight. It is created in onCreate, before a click can
            // post them.
            super.handleMessage(msg);
            if (msg.what == 11) {
                BofangActivity2.this.flashlight.turnOn();
                BofangActivity2.this.animHandler.sendEmptyMessageDelayed(12, 200L);
            } else if (msg.what == 12) {
                BofangActivity2.this.flashlight.turnOff();
                BofangActivity2.this.animHandler.sendEmptyMessageDelayed(11, 200L);
            } else if (msg.what == 21) {
                // 21 and 22 swap colorLayer between two fixed colours and iconView between two
                // icons. Both views are bound in initViews, which runs before initFromIntent
                // queues 21.
                BofangActivity2.this.colorLayer.setBackgroundColor(Color.parseColor("#b22222"));
                BofangActivity2.this.iconView.setImageResource(R.mipmap.s);
                BofangActivity2.this.animHandler.sendEmptyMessageDelayed(22, 200L);
            } else if (msg.what == 22) {
                BofangActivity2.this.colorLayer.setBackgroundColor(Color.parseColor("#0000ff"));
                BofangActivity2.this.iconView.setImageResource(R.mipmap.r);
                BofangActivity2.this.animHandler.sendEmptyMessageDelayed(21, 200L);
            } else if (msg.what == 51) {
                // Parsed as ARGB, the 99 alpha makes the overlay translucent, while 0 clears it
                // entirely. Each step moves the shading from one overlay view to the other.
                BofangActivity2.this.overlayTop.setBackgroundColor(Color.parseColor("#99000000"));
                BofangActivity2.this.overlayBottom.setBackgroundColor(0);
                BofangActivity2.this.animHandler.sendEmptyMessageDelayed(52, 200L);
            } else if (msg.what == 52) {
                BofangActivity2.this.overlayTop.setBackgroundColor(0);
                BofangActivity2.this.overlayBottom.setBackgroundColor(Color.parseColor("#99000000"));
                BofangActivity2.this.animHandler.sendEmptyMessageDelayed(51, 200L);
            }
        }
    };

    protected void initFromIntent() {
        // Without the extra the value is 0, which matches no case. No section is shown and no loop
        // starts, while flashlight is still created below.
        switch (getIntent().getIntExtra("type", 0)) {
            case 1:
                findViewById(R.id.Z0).setVisibility(View.VISIBLE);
                break;
            case 2:
                // Type 2 is the only case that starts the colour loop. Types 1, 3 and 4 only
                // change visibility.
                findViewById(R.id.a1).setVisibility(View.VISIBLE);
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
                this.animHandler.sendEmptyMessage(51);
                // Queuing both 51 and 52 at once starts two chains that run together, each posting
                // the other's message 200 ms later.
                this.animHandler.sendEmptyMessage(52);
                break;
        }
        // Flashlight is created after the switch. Messages 21, 51 and 52 never use flashlight, so
        // they do not depend on it.
        this.flashlight = new FlashlightHelper();
        this.flashlight.init(this);
    }

    protected void initViews() {
        findViewById(R.id.b0).setOnClickListener(view -> onCloseClick(view));
        // These views are held in fields because the handler and toggleAnimation reach them after
        // onCreate has returned.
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
        // Binding views first matters because the loops that initFromIntent may queue paint
        // colorLayer, iconView and the overlays, which initViews assigns.
        initViews();
        initFromIntent();
    }
}
