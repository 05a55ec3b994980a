package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import adstub.AdPanel;

/** Stand-in for the Pangle (TT) ad SDK (not served): an express (feed) ad. render() builds the placeholder
 * and hands it over through onRenderSuccess; it reports shown once attached and a tap as a click. */
public class TTNativeExpressAd {
    private final Context context;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context) {
        this.context = context;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Renders synchronously and never calls onRenderFail; the listener must be set first, as the
     * callbacks dereference it.
     */
    public void render() {
        View[] view = new View[1];
        view[0] = AdPanel.create(context, () -> listener.onAdClicked(view[0], 1), null);
        AdPanel.onShown(view[0], () -> listener.onAdShow(view[0], 1));
        listener.onRenderSuccess(view[0], -1, -2);
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
