package com.bytedance.sdk.dp;

import android.os.Bundle;
import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the drama content SDK (not served): the drama player. It looks the drama up in the
 * catalogue by id and plays it from the given episode; "上一集"/"下一集" or setCurrentDramaIndex move on.
 */
public class DPDramaFragment extends DPPlayerFragment {
    DPWidgetDramaDetailParams params;

    private IDPDramaListener listener() {
        return params.detailConfig == null ? null : params.detailConfig.listener;
    }

    @Override
    String firstButton() {
        return "上一集";
    }

    @Override
    String secondButton() {
        return "下一集";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (params == null) return; // recreated by the system: the host places a new widget
        IDPDramaListener listener = listener();
        Map<String, Object> request = new HashMap<>();
        request.put("drama_id", params.id);
        if (listener != null) listener.onDPRequestStart(request);
        current = DPSdk.find(params.id);
        if (current == null) {
            titleView.setText("未找到短剧 " + params.id);
            if (listener != null) listener.onDPRequestFail(-3, "unknown drama id " + params.id, request);
            return;
        }
        episode = Math.max(1, Math.min(params.index, current.total));
        if (listener != null) listener.onDPRequestSuccess(Collections.singletonList(DPSdk.eventMap(current, episode)));
        IDPAdListener ads = params.detailConfig == null ? null : params.detailConfig.adListener;
        if (ads != null) {
            // the stand-in has no ad inventory: every ad request goes unfilled
            ads.onDPAdRequest(request);
            ads.onDPAdFillFail(request);
        }
        show();
    }

    @Override
    void onFirstButton() {
        setCurrentDramaIndex(episode - 1);
    }

    @Override
    void onSecondButton() {
        setCurrentDramaIndex(episode + 1);
    }

    @Override
    public void setCurrentDramaIndex(int index) {
        if (current == null || index < 1 || index > current.total || index == episode) return;
        IDPDramaListener listener = listener();
        if (listener != null) listener.onDPVideoOver(DPSdk.eventMap(current, episode));
        episode = index;
        if (listener != null) listener.onDPPageChange(index, DPSdk.eventMap(current, episode));
        show();
    }

    @Override
    void onPlay(Map<String, Object> map, boolean first) {
        IDPDramaListener listener = listener();
        if (listener == null) return;
        if (first) listener.onDPVideoPlay(map); else listener.onDPVideoContinue(map);
    }

    @Override
    void onPause(Map<String, Object> map) {
        IDPDramaListener listener = listener();
        if (listener != null) listener.onDPVideoPause(map);
    }
}
