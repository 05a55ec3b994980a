package com.bytedance.sdk.dp;

import android.content.Context;
import android.view.View;

/** Stand-in for the drama content SDK (not served): how the drama player behaves and whom it tells. */
public class DPDramaDetailConfig {
    public interface IDramaDetailEnterDelegate {
        void onEnter(Context context, DPDrama drama, int index);
    }

    final String mode;
    IDramaDetailEnterDelegate enterDelegate;
    int freeSet;
    int lockSet;
    boolean hideMore;
    boolean hideLeftTopTips;
    IDPDramaListener listener;
    IDPAdListener adListener;

    private DPDramaDetailConfig(String mode) {
        this.mode = mode;
    }

    public static DPDramaDetailConfig obtain(String mode) {
        return new DPDramaDetailConfig(mode);
    }

    public DPDramaDetailConfig setEnterDelegate(IDramaDetailEnterDelegate delegate) { enterDelegate = delegate; return this; }
    public DPDramaDetailConfig freeSet(int free) { freeSet = free; return this; }
    public DPDramaDetailConfig lockSet(int lock) { lockSet = lock; return this; }
    public DPDramaDetailConfig hideMore(boolean hide) { hideMore = hide; return this; }
    public DPDramaDetailConfig hideLeftTopTips(boolean hide, View.OnClickListener onClick) { hideLeftTopTips = hide; return this; }
    public DPDramaDetailConfig listener(IDPDramaListener l) { listener = l; return this; }
    public DPDramaDetailConfig adListener(IDPAdListener l) { adListener = l; return this; }
}
