package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

/** Stand-in for the drama content SDK (not served): play events of the drama detail player; every method is optional. */
public abstract class IDPDramaListener {
    public void onDPRequestStart(Map<String, Object> map) {}
    public void onDPRequestSuccess(List<Map<String, Object>> list) {}
    public void onDPRequestFail(int code, String msg, Map<String, Object> map) {}
    public void onDPPageChange(int position, Map<String, Object> map) {}
    public void onDPVideoPlay(Map<String, Object> map) {}
    public void onDPVideoPause(Map<String, Object> map) {}
    public void onDPVideoContinue(Map<String, Object> map) {}
    public void onDPVideoCompletion(Map<String, Object> map) {}
    public void onDPVideoOver(Map<String, Object> map) {}
    public void onDPSeekTo(int position, long positionMs) {}
    public void onDramaSwitch(Map<String, Object> map) {}
    public void onDPClose() {}
}
