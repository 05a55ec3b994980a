package com.meishu.sdk.core.ad.fullscreenvideo;

import com.meishu.sdk.core.loader.InteractionListener;

/** Stand-in for the Meishu ad SDK (not served): a loaded full-screen video ad. */
public interface IFullScreenVideoAd {
    void setInteractionListener(InteractionListener listener);

    void showAd();
}
