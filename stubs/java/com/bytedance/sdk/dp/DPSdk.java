/*
 * State is static and shared; each factory request checks the started flag when its posted task
 * runs on the main thread, not when it is called.
 */
package com.bytedance.sdk.dp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the drama content SDK (not served). start() reads the catalogue (data file
 * com/bytedance/sdk/dp/catalogue.json on the class path); the factory answers from it on the main thread,
 * page by page, and makes the feed and the drama player widgets.
 */
public final class DPSdk {
    public interface StartListener {
        void onStartComplete(boolean success, String message);
    }

    static final String CATALOGUE = "com/bytedance/sdk/dp/catalogue.json";
    static final List<String> categories = new ArrayList<>();
    static final List<JSONObject> dramas = new ArrayList<>();
    private static boolean started;
    private static final Handler main = new Handler(Looper.getMainLooper());

    private DPSdk() {
    }

    /**
     * Runs synchronously on the caller's thread and ignores the context; a missing resource gives
     * a null stream, so the read throws and the catch reports failure.
     */
    public static void start(Context context, StartListener listener) {
        try (InputStream in = DPSdk.class.getClassLoader().getResourceAsStream(CATALOGUE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            JSONObject root = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            categories.clear();
            dramas.clear();
            JSONArray cats = root.getJSONArray("categories");
            for (int i = 0; i < cats.length(); i++) categories.add(cats.getString(i));
            JSONArray list = root.getJSONArray("dramas");
            for (int i = 0; i < list.length(); i++) dramas.add(list.getJSONObject(i));
            started = true;
            listener.onStartComplete(true, "ok");
        } catch (Exception e) {
            started = false;
            listener.onStartComplete(false, "catalogue unreadable: " + e);
        }
    }

    public static boolean isStartSuccess() {
        return started;
    }

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }

    static DPDrama toDrama(JSONObject o) {
        DPDrama d = new DPDrama();
        d.id = o.optLong("id");
        d.title = o.optString("title");
        d.coverImage = o.optString("cover");
        d.status = o.optInt("status");
        d.total = o.optInt("total");
        d.type = o.optString("category");
        d.desc = o.optString("desc");
        return d;
    }

    static DPDrama find(long id) {
        for (JSONObject o : dramas) {
            if (o.optLong("id") == id) return toDrama(o);
        }
        return null;
    }

    static List<DPDrama> all(String category) {
        List<DPDrama> result = new ArrayList<>();
        for (JSONObject o : dramas) {
            if (category == null || category.equals(o.optString("category"))) result.add(toDrama(o));
        }
        return result;
    }

    /** The keys the widgets' play events carry. */
    static Map<String, Object> eventMap(DPDrama d, int index) {
        Map<String, Object> map = new HashMap<>();
        map.put("drama_id", d.id);
        map.put("title", d.title);
        map.put("cover_image", d.coverImage);
        map.put("total", d.total);
        map.put("index", index);
        return map;
    }

    /**
     * Pages start at 1: page 3 with count 10 over 25 dramas gives items 20 to 25 and has_more
     * false; a page past the end gives an empty list.
     */
    private static void page(List<DPDrama> all, int page, int count, IDPWidgetFactory.DramaCallback cb) {
        if (page < 1 || count < 1) {
            cb.onError(-2, "bad page " + page + " or count " + count);
            return;
        }
        int from = Math.min((page - 1) * count, all.size());
        int to = Math.min(from + count, all.size());
        Map<String, Object> map = new HashMap<>();
        map.put("has_more", to < all.size());
        cb.onSuccess(new ArrayList<>(all.subList(from, to)), map);
    }

    private static final IDPWidgetFactory FACTORY = new IDPWidgetFactory() {
        @Override
        public void requestDramaCategoryList(DramaCategoryCallback callback) {
            main.post(() -> {
                if (!started) callback.onError(-1, "DPSdk not started");
                else callback.onSuccess(new ArrayList<>(categories));
            });
        }

        @Override
        public void requestAllDramaByRecommend(int page, int count, DramaCallback callback) {
            main.post(() -> {
                if (!started) callback.onError(-1, "DPSdk not started");
                else page(all(null), page, count, callback);
            });
        }

        @Override
        public void requestDramaByCategory(String category, int page, int count, DramaCallback callback) {
            main.post(() -> {
                if (!started) callback.onError(-1, "DPSdk not started");
                else if (!categories.contains(category)) callback.onError(-3, "unknown category: " + category);
                else page(all(category), page, count, callback);
            });
        }

        @Override
        public IDPWidget createDraw(DPWidgetDrawParams params) {
            DPDrawFragment fragment = new DPDrawFragment();
            fragment.params = params;
            return fragment;
        }

        @Override
        public IDPWidget createDramaDetail(DPWidgetDramaDetailParams params) {
            DPDramaFragment fragment = new DPDramaFragment();
            fragment.params = params;
            return fragment;
        }
    };
}
