/*
 * Shows a grid of tool buttons for the "app_in" launch position. A toggle button blinks the
 * flashlight through a Handler message that re-posts itself, and five other buttons open
 * ShanguangActivity, PingmudemngActivity or JingshidengActivity with codes 1 to 5. For any other
 * position onCreate builds no views, and onResume shows the superclass ad once. Before acting,
 * each button lets showDialogAd take the click. The toggle-off branch, finish and onDestroy all
 * cancel pending blink messages and switch the light off.
 */
package com.jq.ads.ui.daziban;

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

import com.jq.ads.R;
import com.jq.ads.ui.OutsideActivity;
import com.jq.ads.ui.lottie.helper.ResultAdHelper;
import com.jq.ads.utils.FlashlightHelper;

public class ToolsActivity extends OutsideActivity implements View.OnClickListener {

    private FlashlightHelper flashlight;
    private TextView toggleButton;
    // Message 1 blinks the flashlight and re-posts itself 700 ms later until removed
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // arg1 0 switches the light off and 1 on; the re-post carries the other half.
                if (msg.arg1 == 0) {
                    flashlight.turnOff();
                } else {
                    flashlight.turnOn();
                }
                // Example: a tap sends message 1 with arg1 0, so the light goes off at 0 ms, on at
                // 700 ms and off again at 1400 ms. That gives one on-off cycle every 1400 ms until
                // removeMessages(1) runs.
                handler.sendMessageDelayed(handler.obtainMessage(1, 1 - msg.arg1, 0), 700);
            }
        }
    };

    /**
     * In-app launch helper; the extra under "ad_position_page" marks this start as the "app_in"
     * position that onCreate checks for.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, ToolsActivity.class);
        intent.putExtra("ad_position_page", "app_in");
        activity.startActivity(intent);
    }

    ResultAdHelper adLoader;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the "app_in" value that startActivity puts in the extra gets a layout. Otherwise no
        // views exist and flashlight stays null.
        if (!adPosition.equals("app_in")) {
            return;
        }
        setContentView(R.layout.p);

        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The in-app position returns at once. Any other position had no layout built, so only the
        // superclass ad is shown, and adShown limits it to the first resume of this instance.
        if (adPosition.equals("app_in")) {
            return;
        }
        if (!adShown) {
            showAd(this);
            adShown = true;
        }
    }

    protected void initData() {
        // The toggle starts unselected, which matches a light that is off with no blink message
        // queued.
        toggleButton.setSelected(false);
        // The helper is built right after the views so it is non-null before any toggle click can
        // reach onClick.
        flashlight = new FlashlightHelper();
        flashlight.init(this);
    }

    protected void initViews() {
        findViewById(R.id.b0).setOnClickListener(view -> onBackClick(view));
        toggleButton = findViewById(R.id.y1);
        toggleButton.setOnClickListener(this);
        findViewById(R.id.w1).setOnClickListener(this);
        findViewById(R.id.r1).setOnClickListener(this);
        findViewById(R.id.t1).setOnClickListener(this);
        findViewById(R.id.l1).setOnClickListener(this);
        findViewById(R.id.s1).setOnClickListener(this);
        // Created after setContentView, so the id R.id.Q refers to a view in the layout now in
        // place.
        adLoader = new ResultAdHelper(this, R.id.Q);

    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // flashlight is null when onCreate returned early. Pending blinks are removed before
        // turnOff so none can switch the light back on.
        if (flashlight != null) {
            handler.removeMessages(1);
            flashlight.turnOff();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroyed without finish (a rotation, or the system reclaiming it): the loop stops too.
        if (flashlight != null) {
            handler.removeMessages(1);
            flashlight.turnOff();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.y1) {
            // When showDialogAd returns true the click does nothing else, so the toggle changes
            // only on a click where it returns false. The same guard fronts every button below.
            if (adLoader.showDialogAd()) return;
            // Selected means the blink loop is running. This branch turns the light off, cancels
            // the queued message and restyles the button as idle. The else branch restyles it as
            // active and starts the loop.
            if (toggleButton.isSelected()) {
                toggleButton.setBackgroundResource(R.drawable.b);
                toggleButton.setTextColor(getResources().getColor(R.color.a));
                toggleButton.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.o, 0, 0);
                flashlight.turnOff();
                handler.removeMessages(1);
                toggleButton.setSelected(false);
            } else {
                toggleButton.setBackgroundResource(R.drawable.a);
                toggleButton.setTextColor(getResources().getColor(R.color.i));
                toggleButton.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.p, 0, 0);
                // sendEmptyMessage leaves arg1 at 0, so the first step switches the light off and
                // the light first comes on 700 ms later.
                handler.sendEmptyMessage(1);
                toggleButton.setSelected(true);
            }
        } else if (id == R.id.w1) {
            if (adLoader.showDialogAd()) return;
            // Both w1 and r1 open ShanguangActivity, and t1 and l1 both open PingmudemngActivity;
            // the int passed (1 to 5) is the only thing that tells those pairs apart.
            ShanguangActivity.startActivity(this, 1);
        } else if (id == R.id.r1) {
            if (adLoader.showDialogAd()) return;
            ShanguangActivity.startActivity(this, 2);
        } else if (id == R.id.t1) {
            if (adLoader.showDialogAd()) return;
            PingmudemngActivity.startActivity(this, 3);
        } else if (id == R.id.l1) {
            if (adLoader.showDialogAd()) return;
            PingmudemngActivity.startActivity(this, 4);
        } else if (id == R.id.s1) {
            if (adLoader.showDialogAd()) return;
            JingshidengActivity.startActivity(this, 5);
        }
    }
}
