/*
 * For the "app_in" position, plays a Lottie animation and shows a back button plus three buttons
 * that start AppSpeedActivity, AppVirusActivity or AppBatteryActivity. Before a forward button
 * starts anything, showDialogAd gets a chance to take the click. For any other position no views
 * are built, and onResume instead shows the superclass ad once.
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

import com.airbnb.lottie.LottieAnimationView;
import com.jq.ads.R;
import com.jq.ads.adapter.AdLog;
import com.jq.ads.ui.OutsideActivity;
import com.jq.ads.ui.lottie.helper.ResultAdHelper;

public class AppCoolReusltActivity extends OutsideActivity {
    /**
     * In-app launch helper; the extra marks the start as the "app_in" position that onCreate
     * requires.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, AppCoolReusltActivity.class);
        intent.putExtra("ad_position_page", "app_in");
        activity.startActivity(intent);
    }

    /**
     * Null when onCreate returns early, but then no buttons exist to dereference it.
     */
    ResultAdHelper adLoader;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!adPosition.equals("app_in")) {
            return;
        }
        setContentView(R.layout.e);
        // Created after setContentView so the id R.id.Q refers to a view in layout e.
        adLoader = new ResultAdHelper(this, R.id.Q);
        findViewById(R.id.g0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // B0 opens the speed flow, C0 the virus flow and z0 the battery flow; the cool flow has no
        // button here. A click taken by showDialogAd starts nothing, and the next click tries
        // again.
        findViewById(R.id.B0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adLoader.showDialogAd()) return;
                AppSpeedActivity.startActivity(AppCoolReusltActivity.this);
            }
        });

        findViewById(R.id.C0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adLoader.showDialogAd()) return;
                AppVirusActivity.startActivity(AppCoolReusltActivity.this);
            }
        });

        findViewById(R.id.z0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adLoader.showDialogAd()) return;
                AppBatteryActivity.startActivity(AppCoolReusltActivity.this);
            }
        });

        // The animation is started explicitly once layout e is inflated.
        LottieAnimationView lottieAnimationView = findViewById(R.id.H0);
        lottieAnimationView.playAnimation();
        setTransparentStatusBar();
    }


    /**
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to apply. The layout flags
     * extend content under the transparent bar and request dark icons.
     */
    private void setTransparentStatusBar() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (OutsideActivity.isDebugMode()) {
            AdLog.log("onNewIntent===" + getClass().getSimpleName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The in-app position never shows this ad. Other positions, left without a layout by
        // onCreate, show it on the first resume only, because adShown is then true.
        if (adPosition.equals("app_in")) {
            return;
        }

        if (!adShown) {
            showAd(this);
            adShown = true;
        }
    }


}
