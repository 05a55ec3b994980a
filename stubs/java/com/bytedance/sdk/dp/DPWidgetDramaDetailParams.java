package com.bytedance.sdk.dp;

/** Stand-in for the drama content SDK (not served): which drama and episode the drama player opens. */
public class DPWidgetDramaDetailParams {
    long id;
    /**
     * The episode index defaults to 1 and is not range-checked here.
     */
    int index = 1;
    DPDramaDetailConfig detailConfig;

    public static DPWidgetDramaDetailParams obtain() {
        return new DPWidgetDramaDetailParams();
    }

    public DPWidgetDramaDetailParams id(long dramaId) { id = dramaId; return this; }
    public DPWidgetDramaDetailParams index(int episode) { index = episode; return this; }
    public DPWidgetDramaDetailParams dramaDetailConfig(DPDramaDetailConfig config) { detailConfig = config; return this; }
}
