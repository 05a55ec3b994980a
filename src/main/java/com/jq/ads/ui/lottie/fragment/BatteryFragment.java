/*
 * onViewCreated starts the animation, draws a random step count and starts a worker thread. That
 * thread sends one message per step to a handler, sleeping 120 ms after each. The handler shows
 * each step number in n1. The last message, marked what 1, opens the result page and finishes the
 * host activity. The worker and the handler share only totalSteps and the messages.
 */
package com.jq.ads.ui.lottie.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.jq.ads.R;
import com.jq.ads.ui.lottie.AppBatteryReusltActivity;

import java.util.Random;

/**
 * Battery-saving run: plays the animation, counts in n1 on a worker thread, then opens the battery
 * result page and closes its host.
 */
public class BatteryFragment extends Fragment {

    private int totalSteps;
    private TextView progressText;

    /**
     * Bound to the looper of the thread that creates the fragment, normally the main thread, so
     * the text and activity changes run there while the worker only posts.
     */
    private Handler uiHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            progressText.setText("" + msg.arg1);

            // getActivity is null once the fragment is detached; the last step then only updates
            // the text.
            if (msg.what == 1 && getActivity() != null) {
                AppBatteryReusltActivity.startActivity(getActivity());
                getActivity().finish();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.A, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LottieAnimationView animationView = view.findViewById(R.id.H0);
        animationView.playAnimation();

        progressText = view.findViewById(R.id.n1);

        totalSteps = randomStepCount();

        new Thread() {
            @Override
            public void run() {
                super.run();
                runProgress();
            }
        }.start();
    }

    private void runProgress() {
        for (int i = 0; i < totalSteps; i++) {
            Message msg = uiHandler.obtainMessage();
            msg.arg1 = i + 1;
            // With 25 steps, the messages carry 1 to 25 and only the 25th has what 1.
            if (i == totalSteps - 1) {
                msg.what = 1;
            }
            uiHandler.sendMessage(msg);

            try {
                Thread.sleep(120);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 20 to 39 steps, about 2.4 to 4.7 s at 120 ms per step.
     */
    public static int randomStepCount() {
        Random random = new Random();
        return (int) (20 + random.nextDouble() * 20);
    }
}
