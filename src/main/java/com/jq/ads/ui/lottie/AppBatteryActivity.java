/*
 * For the "app_in" position, hosts BatteryFragment in container R.id.U of layout f under a
 * transparent, edge-to-edge status bar. Any other position returns before a layout is set.
 */
package com.jq.ads.ui.lottie;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.jq.ads.R;
import com.jq.ads.ui.LoadAdActivity;
import com.jq.ads.ui.lottie.fragment.BatteryFragment;

public class AppBatteryActivity extends LoadAdActivity {

    /**
     * Adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets setStatusBarColor take effect. Content extends
     * under the bar, and light mode asks for dark status icons.
     */
    private void setFullScreenFlags() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }


    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, AppBatteryActivity.class);
        intent.putExtra("ad_position_page", "app_in");
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the static already refers to this instance while the
        // superclass runs.
        LoadAdActivity.current = this;
        super.onCreate(savedInstanceState);
        if (!adPosition.equals("app_in")) {
            return;
        }
        setContentView(R.layout.f);
        // replace drops any fragment restored into R.id.U, so recreation shows a fresh one.
        // commitAllowingStateLoss avoids an exception if state was already saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.U, new BatteryFragment())
                .commitAllowingStateLoss();
        setFullScreenFlags();
    }
}
