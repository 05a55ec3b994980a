package com.qq.e.ads.nativ;

import android.app.Activity;

import adstub.AdPanel;
import com.qq.e.ads.GdtAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Tencent GDT ad SDK (not served): the express (feed) ad loader. */
public class NativeExpressAD extends GdtAd {
    private final Activity activity;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Activity activity, ADSize size, String posId, NativeExpressADListener listener) {
        super(posId);
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * The option is dropped here; GDT applies its autoplay policy and mute setting to video ads.
     */
    public void setVideoOption(VideoOption option) {
    }

    public void loadAD(int count) {
        AdPanel.post(() -> {
            if (AdPanel.noSlot(posId)) {
                listener.onNoAD(new AdError(AdPanel.NO_SLOT, AdPanel.NO_SLOT_MSG));
                return;
            }
            List<NativeExpressADView> views = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                views.add(new NativeExpressADView(activity, posId, listener));
            }
            listener.onADLoaded(views);
        });
    }

    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> list);

        void onRenderFail(NativeExpressADView v);

        void onRenderSuccess(NativeExpressADView v);

        void onADExposure(NativeExpressADView v);

        void onADClicked(NativeExpressADView v);

        void onADClosed(NativeExpressADView v);

        void onADLeftApplication(NativeExpressADView v);

        void onNoAD(AdError error);
    }
}
