/*
 * Runs a blinking-flashlight screen that can also open five other screens. onCreate wires the
 * views and then creates the FlashlightHelper. Each click goes to onClick, which first lets
 * clickGuard consume it. Otherwise the click starts or stops the blink loop, or launches another
 * screen with a fixed type number. The blink loop exists only as handler messages with what 1, and
 * the toggle button's selected state mirrors whether one is pending.
 */
package com.galtevik.bajie;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.jq.ads.R;
import com.jq.ads.ui.lottie.helper.ResultAdHelper;
import com.jq.ads.utils.FlashlightHelper;
import com.quanolin.zhijing.QingchuActivity3;
import com.quanolin.zhijing.TupianActivity4;
import com.soldano.qujing.PaizhaoActivity5;

/**
 * The toggle button's selected state records whether the blink loop is running. Every click first
 * gives clickGuard a chance to consume it.
 */
public class BiaoqianActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView toggleButton;
    private FlashlightHelper flashlight;
    ResultAdHelper clickGuard;

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Takes no extras, so the screen needs nothing from its caller.
     */
    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, BiaoqianActivity.class));
    }

    @Override
    public void finish() {
        super.finish();
        // Purging message 1 ends the self-reposting chain. The light is then forced off, because
        // the last message handled may have left it on.
        this.handler.removeMessages(1);
        this.flashlight.turnOff();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroyed without finish (a rotation, or the system reclaiming it): the loop stops too.
        this.handler.removeMessages(1);
        this.flashlight.turnOff();
    }

    // Message 1 keeps re-posting itself 700 ms later: off, on, repeat
    private Handler handler = new Handler(Looper.myLooper()) { 
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // arg1 0 switches the light off and 1 on; the re-post carries the other half.
                if (msg.arg1 == 0) {
                    BiaoqianActivity.this.flashlight.turnOff();
                } else {
                    BiaoqianActivity.this.flashlight.turnOn();
                }
                // 1 - msg.arg1 flips 0 to 1 and 1 to 0, so the two phases alternate every 700 ms
                // until message 1 is removed.
                BiaoqianActivity.this.handler.sendMessageDelayed(
                        BiaoqianActivity.this.handler.obtainMessage(1, 1 - msg.arg1, 0), 700L);
            }
        }
    };

    protected void initFlashlight() {
        // Starting deselected makes the first toggle click take the start branch.
        this.toggleButton.setSelected(false);
        this.flashlight = new FlashlightHelper();
        this.flashlight.init(this);
    }

    protected void initViews() {
        findViewById(R.id.b0).setOnClickListener(view -> onBackClick(view));
        this.toggleButton = findViewById(R.id.y1);
        this.toggleButton.setOnClickListener(this);
        findViewById(R.id.w1).setOnClickListener(this);
        findViewById(R.id.r1).setOnClickListener(this);
        findViewById(R.id.t1).setOnClickListener(this);
        findViewById(R.id.l1).setOnClickListener(this);
        findViewById(R.id.s1).setOnClickListener(this);
        // Every branch of onClick consults clickGuard first, so it must exist before any click
        // arrives. That holds because clicks are delivered only after onCreate returns.
        this.clickGuard = new ResultAdHelper(this, R.id.Q);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.y1) {
            // When showDialogAd returns true, the click is swallowed and the toggle's selected
            // state stays as it was.
            if (clickGuard.showDialogAd()) {
                return;
            }
            // Selected means the loop is running, so this branch restores the idle look and stops
            // the loop.
            if (toggleButton.isSelected()) {
                toggleButton.setBackgroundResource(R.drawable.b);
                toggleButton.setTextColor(getResources().getColor(R.color.a));
                this.toggleButton.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.o, 0, 0);
                this.flashlight.turnOff();
                // Removing the queued message breaks the chain. Without it, the next message would
                // switch the light again and keep it blinking.
                this.handler.removeMessages(1);
                this.toggleButton.setSelected(false);
                return;
            }
            this.toggleButton.setBackgroundResource(R.drawable.a);
            this.toggleButton.setTextColor(getResources().getColor(R.color.i));
            this.toggleButton.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.p, 0, 0);
            // sendEmptyMessage leaves arg1 at 0, so the first message turns the light off. The
            // light first comes on 700 ms later, when the re-posted message with arg1 1 arrives.
            this.handler.sendEmptyMessage(1);
            this.toggleButton.setSelected(true);
        } else if (view.getId() == R.id.w1) {
            if (clickGuard.showDialogAd()) {
                return;
            }
            // Each launcher passes its own type number, 1 to 5. For BijiActivity, the value 1
            // makes initFromIntent reveal only its R.id.Z0 section.
            BijiActivity.startActivity(this, 1);
        } else if (view.getId() == R.id.r1) {
            if (clickGuard.showDialogAd()) {
                return;
            }
            BofangActivity2.startActivity(this, 2);
        } else if (view.getId() == R.id.t1) {
            if (clickGuard.showDialogAd()) {
                return;
            }
            QingchuActivity3.startActivity(this, 3);
        } else if (view.getId() == R.id.l1) {
            if (clickGuard.showDialogAd()) {
                return;
            }
            TupianActivity4.startActivity(this, 4);
        } else if (view.getId() == R.id.s1) {
            if (clickGuard.showDialogAd()) {
                return;
            }
            PaizhaoActivity5.startActivity(this, 5);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p);
        // initViews must run first, because initFlashlight reads toggleButton and initViews
        // assigns it.
        initViews();
        initFlashlight();
    }
}
