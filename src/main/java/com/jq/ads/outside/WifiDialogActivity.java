package com.jq.ads.outside;

import android.animation.Animator;
import android.app.Activity;
import android.app.NotificationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.jq.ads.R;
import com.jq.ads.prefs.SweeperCache;

/**
 * Dialog-style screen that starts in a loading state and switches to the connected state after two
 * seconds. The back key is ignored, so the close icon is the only way to finish it.
 */
public class WifiDialogActivity extends Activity {

    private RelativeLayout loadingLayout;
    private TextView ssidText;
    private TextView wifiNameText;
    private TextView sloganText;
    private TextView wifiNameLabel;
    private LinearLayout connectedLayout;
    private LinearLayout connectingLayout;
    private ImageView closeIcon;
    private LottieAnimationView lottieView;

    private String wifiName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.s);

        bindViews();
        setupViews();

        // Clears the notification posted with id 611611 as soon as this screen opens.
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(611611);
    }

    private void setupViews() {
        getApplicationContext();
        NetworkNameHelper networkNameHelper = NetworkNameHelper.getInstance(this);
        String wifiName = networkNameHelper.getSsid();
        ssidText.setText(wifiName);

        // After 2000 ms the loading layout is replaced by the connected layout.
        new Handler().postDelayed(() -> {
            showResult();
        }, 2000);

        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // The close icon fades in over six seconds, but it is clickable from the start.
        Animation alphaAnim = new AlphaAnimation(0.0f, 1.0f);//渐变过程，0.0f-1.0f是从透明度0-100%
        alphaAnim.setDuration(6000);//设置时间，这里是6秒钟完成该动画
        alphaAnim.setRepeatCount(0);//设置重复的次数
        alphaAnim.setFillAfter(true);//保持最后的一帧
        closeIcon.setAnimation(alphaAnim);
        closeIcon.setOnClickListener(this::onCloseClicked);
    }

    private void showResult() {
        showConnected();
    }

    private void onCloseClicked(View view) {
        finish();
    }

    private void showConnected() {
        // The shown name comes from the cached "wifi_name", not from the SSID read in
        // setupViews(). An empty or missing value leaves both name views with their layout text.
        wifiName = SweeperCache.getDefault().getString("wifi_name");
        String wifiTypeShow = SweeperCache.getDefault().getString("wifi_show");
        sloganText.setText("网速十分给力");

        if (!TextUtils.isEmpty(wifiName)) {
            wifiNameText.setText(wifiName);
            wifiNameLabel.setText(wifiName);
        }
        connectingLayout.setVisibility(View.GONE);
        connectedLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
    }

    protected void bindViews() {

        lottieView = findViewById(R.id.u0);

        TextView titleText = findViewById(R.id.B1);
        ssidText = findViewById(R.id.C1);
        wifiNameText = findViewById(R.id.A1);
        sloganText = findViewById(R.id.z1);

        wifiNameLabel = findViewById(R.id.x1);
        connectingLayout = findViewById(R.id.D0);
        connectedLayout = findViewById(R.id.y0);
        loadingLayout = findViewById(R.id.e1);

        // Initial state: only the loading layout is visible until showConnected() swaps the
        // layouts.
        connectingLayout.setVisibility(View.GONE);
        connectedLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);

        closeIcon = findViewById(R.id.t0);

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

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

}
