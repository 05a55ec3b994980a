/*
 * Plays a Lottie animation while a worker thread counts up to a random total in 100 ms steps, then
 * opens the speed result screen and finishes the host activity. Each step is a Message sent to
 * uiHandler. The handler shows arg1 in progressText, and on the message marked what = 1, which is
 * the final step, it makes the hand-off. The total is fixed in onViewCreated before the thread
 * starts, so runProgress always sees it set.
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
import com.jq.ads.ui.lottie.AppSpeedReusltActivity;

import java.util.Random;

public class SpeedProgressFragment extends Fragment {

    private int totalSteps;

    private TextView progressText;

    /**
     * Created with the current thread's looper at field initialisation, so setText runs on that
     * thread rather than on the worker thread that sends the messages.
     */
    private Handler uiHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            progressText.setText("" + msg.arg1);

            if (msg.what == 1 && getActivity() != null) {
                AppSpeedReusltActivity.startActivity(getActivity());

                getActivity().finish();
            }

        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.C, container, false);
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

            // Marks only the final message; all earlier ones keep the default what of 0 and just
            // update the text.
            if (i == totalSteps - 1) {
                msg.what = 1;
            }

            uiHandler.sendMessage(msg);

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public static int randomStepCount() {
        Random random = new Random();
        // 20 + nextDouble() * 25 truncates to 20 through 44; a draw of 0.5 gives 32.5, so 32
        // steps, about 3.2 s at 100 ms each.
        return (int) (20 + random.nextDouble() * 25);
    }

}
