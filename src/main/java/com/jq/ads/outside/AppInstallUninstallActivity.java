/*
 * Shows a prompt page whose title and optional description come from the launching intent. The
 * back key is ignored, so the close button's finish is the way out. A static reference keeps at
 * most one page open: a new page finishes the previous one, and finish clears the reference and
 * turns off the exit animation.
 */
package com.jq.ads.outside;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jq.ads.R;

/**
 * 应用安装、卸载提示页
 */
public class AppInstallUninstallActivity extends Activity {


    /**
     * Points at the page currently shown; it is set in onCreate and cleared in finish.
     */
    private static AppInstallUninstallActivity instance;
    private TextView titleView;
    private ImageView closeButton;
    private TextView descriptionView;

    @Override
    public void finish() {
        super.finish();
        // Clearing the reference here lets the next onCreate see that no page is open.
        instance = null;
        overridePendingTransition(0, 0);
    }

    /**
     * 创建界面
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 只保留一个页面实例
        if (instance != null) {
            // The older page is finished first because its finish call resets the static reference
            // to null.
            instance.finish();
        }
        // This assignment must come after the call above, or that call's reset would wipe out the
        // new page's reference.
        instance = this;

        setContentView(R.layout.x);
        titleView = findViewById(R.id.O);
        closeButton = findViewById(R.id.a0);
        descriptionView = findViewById(R.id.N);
        FrameLayout flAd = findViewById(R.id.R);
        ImageView ivOutsideIcon= findViewById(R.id.M);
        // A missing "head" extra yields null, and the title view then shows empty text.
        String title = getIntent().getStringExtra("head");
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setText(title);
        String description = getIntent().getStringExtra("description");
        // A missing or empty description leaves the text that the layout already gives the view.
        if (!TextUtils.isEmpty(description)){
            descriptionView.setText(description);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }
}
