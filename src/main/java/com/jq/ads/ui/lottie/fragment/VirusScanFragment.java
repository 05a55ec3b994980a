/*
 * Runs a scan-style screen: a Lottie animation plays, three icons spin, and a worker thread walks
 * the installed non-system packages. For each app label it sends one message to uiHandler, pausing
 * 120 ms between them. The handler turns each message's position into a percentage of totalApps
 * and shows it with the label, and it swaps icons to a finished image once the percentage passes
 * 30 and 70. At 100 the third icon is finished, the virus result screen opens and the host
 * activity finishes. Only icons, flags and labels are read from each package.
 */
package com.jq.ads.ui.lottie.fragment;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.jq.ads.R;
import com.jq.ads.ui.lottie.AppVirusReusltActivity;

import java.util.ArrayList;
import java.util.List;

public class VirusScanFragment extends Fragment {

    /**
     * Count of non-system apps found; the worker thread sets it before sending any message, and
     * the handler divides by it.
     */
    private int totalApps;

    private LottieAnimationView scanAnimation;
    private TextView percentText;
    private TextView statusText;
    private ImageView icon1;
    private ImageView icon2;
    private ImageView icon3;

    private Handler uiHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            // Integer division: with 10 apps, message 3 gives 30 and message 7 gives 70, and only
            // the last message reaches 100 because arg1 equals the list size only there. With 3
            // apps the values are 33, 66 and 100, so the 70 stage is never entered.
            int percent = msg.arg1 * 100 / totalApps;
            percentText.setText(percent + "%");
            statusText.setText("正在扫描  " + msg.obj);

            // 到达各阶段时停止旋转并显示完成图标
            if (percent >= 30 && percent < 70) {
                icon1.clearAnimation();
                icon1.setImageResource(R.mipmap.q);

            } else if (percent >= 70 && percent < 100) {
                icon2.clearAnimation();
                icon2.setImageResource(R.mipmap.q);

            } else if (percent == 100 && getActivity() != null && !getActivity().isFinishing()) {
                icon3.clearAnimation();
                icon3.setImageResource(R.mipmap.q);

                AppVirusReusltActivity.startActivity(getActivity());
                getActivity().finish();
            }

        }
    };

    private RotateAnimation rotateAnim;

    /**
     * Runs on the worker thread and needs getActivity() to be non-null when it starts. A package
     * whose icon loads as null ends the method at once, before totalApps is set and before any
     * message is sent.
     */
    private void scanInstalledApps() {
        PackageManager packageManager = getActivity().getPackageManager();
        List<PackageInfo> packages = packageManager.getInstalledPackages(PackageManager.GET_ACTIVITIES);
        List<AppLabelHolder> apps = new ArrayList<>();

        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);

            Drawable drawable = packageInfo.applicationInfo.loadIcon(packageManager);
            if (drawable == null) {
                return;
            }

            // 过滤系统自带软件
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }

            AppLabelHolder holder = new AppLabelHolder();
            holder.label = packageInfo.applicationInfo.loadLabel(packageManager);
            apps.add(holder);
        }

        totalApps = apps.size();

        // An empty list sends no message, so the handler never divides by a zero totalApps.
        for (int i = 0; i < apps.size(); i++) {
            AppLabelHolder holder = apps.get(i);

            Message msg = uiHandler.obtainMessage();
            msg.obj = holder.label;
            msg.arg1 = i + 1;

            uiHandler.sendMessage(msg);
            try {
                Thread.sleep(120);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.D, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        scanAnimation = view.findViewById(R.id.H0);
        percentText = view.findViewById(R.id.u1);
        statusText = view.findViewById(R.id.v1);

        icon1 = view.findViewById(R.id.r0);
        icon2 = view.findViewById(R.id.s0);
        icon3 = view.findViewById(R.id.h0);

        // Turns an icon one full circle about its own centre every 1000 ms, without end until
        // clearAnimation is called on that icon; the same instance is started on all three icons.
        rotateAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        rotateAnim.setDuration(1000);
        //设置此属性之后，旋转的位置{在360度的基础上}会保留
        rotateAnim.setFillAfter(true);
        rotateAnim.setRepeatMode(Animation.RESTART);
        rotateAnim.setInterpolator(new LinearInterpolator());

        //开启循环
        rotateAnim.setRepeatCount(Animation.INFINITE);

        icon1.startAnimation(rotateAnim);
        icon2.startAnimation(rotateAnim);
        icon3.startAnimation(rotateAnim);

        scanAnimation.playAnimation();

        new Thread() {
            @Override
            public void run() {
                super.run();
                scanInstalledApps();
            }
        }.start();
    }

    private class AppLabelHolder {
        public CharSequence label;
    }
}
