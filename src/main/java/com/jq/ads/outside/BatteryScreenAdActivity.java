/*
 * Full-screen page shown during charging that displays battery level and charging current from
 * system broadcasts, a background image and a close button. It finishes when power is
 * disconnected. onCreate sets the layout, makes the status bar transparent, cancels the
 * notification with id 611611 and calls initViews, which starts a repeating timer and registers
 * the battery receiver. onDestroy unregisters that receiver and stops the timer. The back key is
 * ignored.
 */
package com.jq.ads.outside;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.jq.ads.R;
import com.jq.ads.prefs.SweeperCache;
import com.jq.ads.utils.DisplayUtils;

public class BatteryScreenAdActivity extends AppCompatActivity {
    private ImageView backgroundImage;
    private TextView batteryLevelView;
    private TextView batteryCurrentView;
    /**
     * Last charging current in mA, which stays at 20 until a reading on API 21 or later replaces
     * it.
     */
    private int chargeCurrent = 20;
    /**
     * Bound to the main looper, so refreshTask runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int refreshInterval;//广告刷新频率，单位秒

    //电量广播监听器
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Connecting power shows the lightning indicator, and disconnecting hides it before
            // the page finishes further down.
            if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())) {
                View lightningView = findViewById(R.id.H);
                lightningView.setVisibility(View.VISIBLE);
            } else if (Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())) {
                View lightningView = findViewById(R.id.H);
                lightningView.setVisibility(View.GONE);
            } else if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                BatteryManager manager = (BatteryManager) getSystemService(BATTERY_SERVICE);
                // Below API 21 these properties cannot be read, so chargeCurrent keeps its
                // previous value.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // 获取电流
                    int currentNow = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
                    // The property is in microamperes: a reading of -1500000 divided by 1000 is
                    // -1500, and abs makes it 1500 mA whatever sign the device reports.
                    chargeCurrent=Math.abs(currentNow/1000);
                    // 获取剩余电量
                    int capacity = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);

                }
                // 电池百分比
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                // A missing status extra defaults to -1, so it counts as not charging, like the
                // full and discharging states.
                boolean isCharging = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1) == BatteryManager.BATTERY_STATUS_CHARGING;
                // 非充电状态不更新
                if (!isCharging) {
                    // Returning early leaves the last level and current text on screen.
                    return;
                }

                if (batteryLevelView != null) {
                    batteryLevelView.setText(level+"%");
                }
                if (batteryCurrentView != null) {
                    // A current of 1500 is shown as "1500mA/s".
                    batteryCurrentView.setText(chargeCurrent+"mA/s");
                }

            }


            // 断开电源时关闭页面
            if (Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())) {
                // This check runs after the branch above and closes the page when the charger is
                // unplugged.
                finish();
            }
        }
    };

    private void onCloseClick(View v){
        finish();
    }

    protected void initViews() {
        batteryLevelView = findViewById(R.id.C);
        backgroundImage =  findViewById(R.id.c0);//背景图片
        batteryCurrentView = findViewById(R.id.k1);
        FrameLayout frameLayout = findViewById(R.id.R);
        // 获取广告刷新频率
        refreshInterval = SweeperCache.getDefault().getInt("SpConstants.AD_REFRESH_INTERVAL", 30);
        // Removing before posting leaves only one pending refresh if initViews runs again.
        handler.removeCallbacks(refreshTask);
        // A 30-second interval becomes 30000 ms, and multiplying by a long keeps large intervals
        // from overflowing an int.
        handler.postDelayed(refreshTask, refreshInterval * 1000L);

        Glide.with(this).load(R.drawable.c).into(backgroundImage);//默认背景图

        // 关闭按钮
        findViewById(R.id.b).setOnClickListener(this::onCloseClick);

        // finish only requests closing, so the steps below still run, and onDestroy later
        // unregisters the receiver registered here.
        if (!DisplayUtils.isAvailable(this)){
            finish();
        }

        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            filter.addAction(Intent.ACTION_POWER_CONNECTED);
            // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current battery state as
            // soon as it is registered.
            registerReceiver(batteryReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    // 设置透明状态栏
    protected void setTransparentStatusBar() {
        // API 21 and later lay the content out behind a status bar painted transparent, while API
        // 19 and 20 fall back to the translucent status flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.k);
        setTransparentStatusBar();
        try {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancel(611611);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if registration failed in initViews, and the catch keeps that
        // from breaking teardown.
        try {
            if (batteryReceiver != null) {
                unregisterReceiver(batteryReceiver);
            }
            if (handler != null) {
                handler.removeCallbacks(refreshTask);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }
    // 按刷新频率重复调度自身
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // The task reposts itself every interval, so the tick repeats until onDestroy removes
            // it.
            handler.postDelayed(refreshTask, refreshInterval * 1000L);
        }
    };
}
