package com.cat.sdk.ad;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adstub.AdPanel;

/** Stand-in for the Cat ad SDK (not served): the express (feed) ad. loadAD renders the placeholder into
 * the container it was given (none: nothing to show) and reports loaded, shown, a tap as clicked
 * and the close control as closed. */
public class ADNativeExpressAd {
    private final Activity activity;
    private final ViewGroup container;
    private final String adId;
    private final NativeExpressAdListener listener;

    public ADNativeExpressAd(Activity activity, ViewGroup container, String adId, NativeExpressAdListener listener) {
        this.activity = activity;
        this.container = container;
        this.adId = adId;
        this.listener = listener;
    }

    /**
     * Ignored in this stub, so no video events are reported.
     */
    public void setADMediaListener(ADNativeVideolistener listener) {
    }

    public void loadAD() {
        AdPanel.post(() -> {
            if (AdPanel.noSlot(adId)) {
                listener.onADError(AdPanel.NO_SLOT, AdPanel.NO_SLOT_MSG);
                return;
            }
            listener.onADLoaded();
            if (container != null) {
                // Whatever the container already holds is removed first.
                container.removeAllViews();
                container.addView(AdPanel.create(activity, listener::onADClicked, listener::onADClosed),
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                listener.onADExposure();
            }
        });
    }

    public interface NativeExpressAdListener {
        default void onADLoaded() {
        }

        default void onADError(int code, String msg) {
        }

        default void onADExposure() {
        }

        default void onADClicked() {
        }

        default void onADClosed() {
        }
    }
}
