package com.bytedance.sdk.dp;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Map;

/**
 * Stand-in for the drama content SDK (not served): the plain "player" both widgets show: which drama and
 * episode is playing, and two buttons. Playing starts when the page is resumed and visible.
 */
abstract class DPPlayerFragment extends Fragment implements IDPWidget {
    TextView titleView;
    TextView infoView;
    DPDrama current;
    int episode = 1;
    private boolean playing;
    private boolean playedCurrent;

    abstract String firstButton();

    abstract String secondButton();

    abstract void onFirstButton();

    abstract void onSecondButton();

    abstract void onPlay(Map<String, Object> map, boolean first);

    abstract void onPause(Map<String, Object> map);

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.parseColor("#202020"));
        titleView = new TextView(requireContext());
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(20);
        infoView = new TextView(requireContext());
        infoView.setTextColor(Color.LTGRAY);
        root.addView(titleView);
        root.addView(infoView);
        Button first = new Button(requireContext());
        first.setText(firstButton());
        first.setOnClickListener(v -> onFirstButton());
        Button second = new Button(requireContext());
        second.setText(secondButton());
        second.setOnClickListener(v -> onSecondButton());
        root.addView(first);
        root.addView(second);
        return root;
    }

    /** Shows the current drama and episode, and starts playing it when the page is in front. */
    void show() {
        playedCurrent = false;
        titleView.setText(current == null ? "" : current.title + " 第" + episode + "集");
        infoView.setText(current == null ? "" : current.desc);
        if (playing) {
            playing = false;
            play();
        }
    }

    void play() {
        if (playing || current == null || !isResumed() || !getUserVisibleHint()) return;
        playing = true;
        onPlay(DPSdk.eventMap(current, episode), !playedCurrent);
        playedCurrent = true;
    }

    void pause() {
        if (!playing) return;
        playing = false;
        onPause(DPSdk.eventMap(current, episode));
    }

    @Override
    public void onResume() {
        super.onResume();
        play();
    }

    @Override
    public void onPause() {
        super.onPause();
        pause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) play(); else pause();
    }
}
