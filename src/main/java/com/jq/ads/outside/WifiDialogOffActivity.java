package com.jq.ads.outside;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jq.ads.R;
import com.jq.ads.prefs.SweeperCache;

/**
 * Shows the last connected network name and how long it was connected. The back key is ignored, so
 * only the close view finishes it.
 */
public class WifiDialogOffActivity extends Activity {

    private TextView wifiNameView;
    private TextView durationView;
    private ImageView closeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.t);

        bindViews();
        updateInfo();

        checkDestroyed();
    }

    /**
     * Returns "已连接时长：" followed by the largest whole unit. Each floor(...) + 1, less one, gives the
     * whole count of that unit. For example, 5,400,000 ms gives lessHour = floor(1.5) + 1 = 2, so the
     * text is "1小时". Zero, negative or under 1000 ms falls through to "刚刚".
     */
    public static String formatDuration(Long duration) {
        StringBuffer sb = new StringBuffer();
        sb.append("已连接时长：");
        long lessMs = duration;
        long lessSecond = (long) Math.floor(lessMs / 1000f) + 1;
        long lessMinute = (long) Math.floor(lessMs / 60 / 1000f) + 1;
        long lessHour = (long) Math.floor(lessMs / 60 / 60 / 1000f) + 1;
        long lessDay = (long) Math.floor(lessMs / 24 / 60 / 60 / 1000f) + 1;
        if (lessDay - 1 > 0) {
            // Above 1000 days, the fixed text "63天" is shown instead of the count.
            if (lessDay - 1 > 1000) {
                sb.append("63天");
            } else {
                sb.append((lessDay - 1) + "天");
            }
        } else if (lessHour - 1 > 0) {
            // A full next unit is counted in that unit's branch above, so these counts stay below it.
            if (lessHour > 24) {
                sb.append("1天");
            } else {
                sb.append((lessHour - 1) + "小时");
            }
        } else if (lessMinute - 1 > 0) {
            if (lessMinute > 60) {
                sb.append("1小时");
            } else {
                sb.append((lessMinute - 1) + "分钟");
            }
        } else if (lessSecond - 1 > 0) {
            if (lessSecond > 60) {
                sb.append("1分钟");
            } else {
                sb.append((lessSecond - 1) + "秒");
            }
        } else {
            sb.append("刚刚");
        }
        if (!sb.toString().equals("刚刚")) {
            sb.append("");
        }
        return sb.toString();
    }

    private void updateInfo() {
        getApplicationContext();
        long connectSuccessTime = SweeperCache.getDefault().getLong("wifi_connect_success_time");
        String wifiConnectName = SweeperCache.getDefault().getString("wifi_connect_name");
        Long duration;
        // A stored time of zero or less counts as unknown, and a 3-hour placeholder duration is
        // formatted instead.
        if (connectSuccessTime < 1) {
            // 未知 假值
            duration = 1000 * 60 * 60 * 3L;
        } else {
            // If the clock is set back before the saved time, the duration is negative and formats
            // as "刚刚".
            duration = System.currentTimeMillis() - connectSuccessTime;
        }
        String durationTxt = formatDuration(duration);
        durationView.setText(durationTxt);
        wifiNameView.setText(wifiConnectName);

        closeView.setOnClickListener(this::onCloseClicked);
    }

    private void onCloseClicked(View v) {
        finish();
    }

    protected void bindViews() {

        closeView = findViewById(R.id.t0);
        wifiNameView = findViewById(R.id.C1);
        durationView = findViewById(R.id.B1);

        FrameLayout adLayout = findViewById(R.id.R);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    public void checkDestroyed() {
        if (isDestroyed()) {
            return;
        }
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }
}
