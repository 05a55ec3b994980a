/**
 * Stand-in for Baidu's content (CPU) API (not served): serves the items of a channel from the data file
 * baidu_cpu_feed.json (stubs/resources), PAGE_SIZE per page; a page past the end comes back empty.
 * Answers on the main thread, as the SDK does.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NativeCPUManager {

    static final String DATA_FILE = "baidu_cpu_feed.json";
    static final int PAGE_SIZE = 5;

    private final Context context;
    private final String appsid;
    private final CPUAdListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CPUAdRequest request;
    private int timeoutMillis;

    public NativeCPUManager(Context context, String appsid, CPUAdListener listener) {
        this.context = context;
        this.appsid = appsid;
        this.listener = listener;
    }

    public void setRequestParameter(CPUAdRequest request) {
        this.request = request;
    }

    /**
     * The value is stored but never applied here; the Baidu SDK times the request out after it.
     */
    public void setRequestTimeoutMillis(int millis) {
        timeoutMillis = millis;
    }

    /**
     * isShowAd is ignored here, unlike the Baidu SDK, which uses it to decide whether ads are
     * mixed into the page.
     */
    public void loadAd(final int pageIndex, final int channelId, boolean isShowAd) {
        if (TextUtils.isEmpty(appsid)) {
            post(null, "appsid is empty", 1);
            return;
        }
        try {
            JSONArray items = readChannel(channelId);
            if (items == null) {
                post(null, "no such channel: " + channelId, 2);
                return;
            }
            List<IBasicCPUData> page = new ArrayList<>();
            int from = Math.max(0, (pageIndex - 1) * PAGE_SIZE);
            for (int i = from; i < items.length() && i < from + PAGE_SIZE; i++) {
                JSONObject o = items.getJSONObject(i);
                page.add(new Item(o.optString("title"), o.optString("author"), o.optString("thumb")));
            }
            Log.i("NativeCPUManager", "page " + pageIndex + " of channel " + channelId + ": " + page.size()
                    + " items, user " + (request == null ? null : request.customUserId));
            post(page, null, 0);
        } catch (Exception e) {
            post(null, String.valueOf(e), 3);
        }
    }

    private JSONArray readChannel(int channelId) throws Exception {
        InputStream in = NativeCPUManager.class.getClassLoader().getResourceAsStream(DATA_FILE);
        if (in == null) {
            throw new IllegalStateException(DATA_FILE + " missing");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return new JSONObject(out.toString("UTF-8")).optJSONArray(String.valueOf(channelId));
    }

    private void post(final List<IBasicCPUData> page, final String error, final int code) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (page != null) {
                    listener.onAdLoaded(page);
                } else {
                    listener.onAdError(error, code);
                }
            }
        });
    }

    /** One served item; a tap or a showing is reported once per view it happens on. */
    static class Item implements IBasicCPUData {
        private final String title;
        private final String author;
        private final String thumb;
        int clicks;
        int impressions;

        Item(String title, String author, String thumb) {
            this.title = title;
            this.author = author;
            this.thumb = thumb;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getAuthor() {
            return author;
        }

        @Override
        public String getThumbUrl() {
            return thumb;
        }

        @Override
        public void handleClick(View view) {
            // Only counts and logs here; the Baidu SDK opens the item's content page on this call.
            clicks++;
            Log.i("NativeCPUManager", "click: " + title);
        }

        @Override
        public void onImpression(View view) {
            impressions++;
        }
    }

    public interface DataPostBackListener {
    }

    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> list);

        void onAdError(String msg, int errorCode);

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();

        void onLpCustomEventCallBack(HashMap<String, Object> data, DataPostBackListener listener);

        void onExitLp();

        void onDisLikeAdClick(int position, String reason);
    }
}
