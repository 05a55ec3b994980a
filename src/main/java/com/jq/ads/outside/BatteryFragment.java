package com.jq.ads.outside;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jq.ads.R;
import com.jq.ads.adapter.AdLog;
import com.jq.ads.ui.OutsideActivity;
import com.jq.ads.utils.ActivityInterceptor;
import com.jq.ads.utils.BatteryUtils;
import com.jq.ads.utils.SystemInfoHelper;
import com.jq.ads.widget.GradientTextView;
import com.jq.ads.widget.WaveLoadingView;

/**
 * Battery screen shown outside the app. It shows a wave gauge with the battery level, the device
 * model, the brand and OS version, a charging button, and an ad in adContainer.
 */
public class BatteryFragment extends BaseOutsideFragment {
    private FrameLayout adContainer = null;


    public BatteryFragment(String type, OutsideActivity activity, ActivityInterceptor interceptor) {
        super(type, activity, interceptor);
    }

    private void setupChargeButton(Intent intent, View view) {
        final TextView chargeBtn = view.findViewById(R.id.l);
        final ImageView spinner = view.findViewById(R.id.E0);
        // The action extra defaults to 0 when absent and is only logged.
        int action = intent.getIntExtra("com.s.x.k.t.extra.BATTERY_ACTION", 0);
        AdLog.logWithTag("ABATTERYActivity", "action = " + action);
        chargeBtn.setText("点击开启加速充电");
        chargeBtn.setOnClickListener(new ChargeIconClickListener(this, spinner));
    }

    private void setupViews(View view) {
        final WaveLoadingView waveLoadingView = view.findViewById(R.id.E1);
        final GradientTextView chargingTitleText = view.findViewById(R.id.i1);
        TextView modelText = view.findViewById(R.id.h1);
        TextView androidVersionText = view.findViewById(R.id.L);
        adContainer = view.findViewById(R.id.k);

        Intent intent = getActivity().getIntent();
        setupChargeButton(intent, view);


        chargingTitleText.setStartColor(Color.WHITE);

        waveLoadingView.setAnimDuration(3000);
        // Posted so the level is applied once the wave view is attached. It runs later, so
        // getActivity() must still be non-null at that point.
        waveLoadingView.post(new Runnable() {
            @Override
            public void run() {
                int battery = BatteryUtils.getBatteryLevel(getActivity().getApplicationContext());
                waveLoadingView.setCenterTitle("电量:" + battery + "%");
                waveLoadingView.setProgressValue(battery);
            }
        });
        SystemInfoHelper.SystemInfo systemInfo = SystemInfoHelper.getSystemInfo();
        modelText.setText(systemInfo.model);
        androidVersionText.setText(systemInfo.brand + " " + systemInfo.osVersion);

        // adContainer is assigned above and must be set before the ad is requested into it.
        OutsideManager.getInstance(getActivity()).showAd(type, activity, adContainer, shownAt, adParams);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.a, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        setupViews(view);
    }
}
