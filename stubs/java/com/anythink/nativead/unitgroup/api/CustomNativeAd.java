package com.anythink.nativead.unitgroup.api;

import android.view.View;

/** Stand-in for the AnyThink (TopOn) ad SDK (not served): the content of a self-rendered native ad. */
public class CustomNativeAd {
    public View getAdMediaView(Object... args) {
        return null;
    }

    public boolean isNativeExpress() {
        return false;
    }

    public View getAdIconView() {
        return null;
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getAdChoiceIconUrl() {
        return null;
    }

    public String getMainImageUrl() {
        return null;
    }

    public String getTitle() {
        // Always this fixed text here, unlike the AnyThink SDK, which returns the loaded ad's own
        // title.
        return "广告";
    }

    public String getDescriptionText() {
        return "";
    }

    public String getCallToActionText() {
        return "";
    }

    public String getAdFrom() {
        return "";
    }
}
