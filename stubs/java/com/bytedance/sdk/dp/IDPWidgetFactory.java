package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

/** Stand-in for the drama content SDK (not served): catalogue requests and widget creation. */
public interface IDPWidgetFactory {
    interface DramaCategoryCallback {
        void onSuccess(List<String> list);

        void onError(int code, String msg);
    }

    interface DramaCallback {
        void onSuccess(List<DPDrama> list, Map<String, Object> map);

        void onError(int code, String msg);
    }

    void requestDramaCategoryList(DramaCategoryCallback callback);

    void requestAllDramaByRecommend(int page, int count, DramaCallback callback);

    void requestDramaByCategory(String category, int page, int count, DramaCallback callback);

    IDPWidget createDraw(DPWidgetDrawParams params);

    IDPWidget createDramaDetail(DPWidgetDramaDetailParams params);
}
