package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adstub.AdPanel;
import com.qq.e.comm.pi.AdData;

/** Stand-in for the Tencent GDT ad SDK (not served): an express (feed) ad view. render() fills it with the
 * placeholder and reports render success; it reports exposure once attached, the tap as a click
 * and the close control as closed. */
public class NativeExpressADView extends FrameLayout {
    private final String posId;
    private final NativeExpressAD.NativeExpressADListener listener;
    private NativeExpressMediaListener mediaListener;
    private boolean exposed;

    NativeExpressADView(Context context, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.posId = posId;
        this.listener = listener;
    }

    public void render() {
        removeAllViews();
        addView(AdPanel.create(getContext(), () -> listener.onADClicked(this), () -> listener.onADClosed(this)),
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        AdPanel.post(() -> listener.onRenderSuccess(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!exposed && getChildCount() > 0) {
            exposed = true;
            listener.onADExposure(this);
        }
    }

    public void destroy() {
        removeAllViews();
    }

    public int getECPM() {
        return AdPanel.ecpm(posId);
    }

    public String getECPMLevel() {
        return String.valueOf(AdPanel.ecpm(posId));
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String adnId) {
    }

    /**
     * Always NATIVE_2IMAGE_2TEXT here, while GDT reports the pattern of the ad bound to the view.
     */
    public AdData getBoundData() {
        return new AdData();
    }

    /**
     * Stored but never called here; GDT reports video events of video ads through it.
     */
    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }
}
