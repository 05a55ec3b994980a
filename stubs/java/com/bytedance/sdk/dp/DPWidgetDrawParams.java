package com.bytedance.sdk.dp;

import android.view.View;

/** Stand-in for the drama content SDK (not served): settings of the vertical drama feed. */
public class DPWidgetDrawParams {
    int adOffset;
    int drawContentType;
    int drawChannelType;
    boolean hideClose;
    boolean hideChannelName;
    DPDramaDetailConfig detailConfig;
    IDPDrawListener listener;
    IDPAdListener adListener;

    public static DPWidgetDrawParams obtain() {
        return new DPWidgetDrawParams();
    }

    public DPWidgetDrawParams adOffset(int offset) { adOffset = offset; return this; }
    public DPWidgetDrawParams drawContentType(int type) { drawContentType = type; return this; }
    public DPWidgetDrawParams drawChannelType(int type) { drawChannelType = type; return this; }
    /**
     * The close listener is dropped in this stub; only the hide flag is kept.
     */
    public DPWidgetDrawParams hideClose(boolean hide, View.OnClickListener onClose) { hideClose = hide; return this; }
    public DPWidgetDrawParams hideChannelName(boolean hide) { hideChannelName = hide; return this; }
    public DPWidgetDrawParams dramaDetailConfig(DPDramaDetailConfig config) { detailConfig = config; return this; }
    public DPWidgetDrawParams listener(IDPDrawListener l) { listener = l; return this; }
    public DPWidgetDrawParams adListener(IDPAdListener l) { adListener = l; return this; }
}
