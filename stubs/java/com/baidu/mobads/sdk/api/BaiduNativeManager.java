package com.baidu.mobads.sdk.api;

import android.content.Context;

import adstub.AdPanel;

import java.util.Collections;
import java.util.List;

/** Stand-in for the Baidu ad SDK (not served): the feed ad loader. */
public class BaiduNativeManager {
    private final String adId;

    public BaiduNativeManager(Context context, String adId) {
        this.adId = adId;
    }

    /**
     * Unlike Baidu's SDK, this ignores the parameters and answers with one ad, fetching nothing.
     */
    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        AdPanel.post(() -> {
            if (AdPanel.noSlot(adId)) {
                listener.onNoAd(AdPanel.NO_SLOT, AdPanel.NO_SLOT_MSG);
                return;
            }
            listener.onNativeLoad(Collections.singletonList(new XAdNativeResponse(adId)));
        });
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int code, String msg);

        void onNoAd(int code, String msg);

        void onLpClosed();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }
}
