package com.bytedance.sdk.dp;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the drama content SDK (not served): the vertical drama feed. It pages through the
 * catalogue's recommended dramas, episode 1 of each; "看全集" hands the drama to the enter delegate.
 */
public class DPDrawFragment extends DPPlayerFragment {
    DPWidgetDrawParams params;
    private final List<DPDrama> feed = new ArrayList<>();
    private int position;

    @Override
    String firstButton() {
        return "下一部";
    }

    @Override
    String secondButton() {
        return "看全集";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (params == null) return; // recreated by the system: the host places a new widget
        IDPDrawListener listener = params.listener;
        if (listener != null) listener.onDPRequestStart(null);
        feed.clear();
        feed.addAll(DPSdk.all(null));
        if (feed.isEmpty()) {
            if (listener != null) listener.onDPRequestFail(-1, "no drama to show", null);
            return;
        }
        List<Map<String, Object>> maps = new ArrayList<>();
        for (DPDrama d : feed) maps.add(DPSdk.eventMap(d, 1));
        if (listener != null) listener.onDPRequestSuccess(maps);
        if (params.adListener != null) {
            // the stand-in has no ad inventory: every ad request goes unfilled
            Map<String, Object> ad = new HashMap<>();
            ad.put("ad_offset", params.adOffset);
            params.adListener.onDPAdRequest(ad);
            params.adListener.onDPAdFillFail(ad);
        }
        current = feed.get(position);
        show();
    }

    @Override
    void onFirstButton() {
        if (feed.isEmpty()) return;
        if (params.listener != null) params.listener.onDPVideoOver(DPSdk.eventMap(current, episode));
        position = (position + 1) % feed.size();
        if (params.listener != null) params.listener.onDPPageChange(position);
        current = feed.get(position);
        show();
    }

    @Override
    void onSecondButton() {
        DPDramaDetailConfig config = params.detailConfig;
        if (current == null || config == null || config.enterDelegate == null) return;
        DPDrama drama = DPSdk.find(current.id);
        drama.index = episode;
        config.enterDelegate.onEnter(requireContext(), drama, episode);
    }

    @Override
    void onPlay(Map<String, Object> map, boolean first) {
        if (params.listener == null) return;
        if (first) params.listener.onDPVideoPlay(map); else params.listener.onDPVideoContinue(map);
    }

    @Override
    void onPause(Map<String, Object> map) {
        if (params.listener != null) params.listener.onDPVideoPause(map);
    }

    @Override
    public void setCurrentDramaIndex(int index) {
        if (current == null || index < 1 || index > current.total) return;
        episode = index;
        show();
    }
}
