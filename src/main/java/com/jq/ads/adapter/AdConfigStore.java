/*
 * One JSON settings object is read at first use and kept. Every getter reads from it again, so
 * each call parses afresh and nothing fetched is shared between callers. The only mutable state is
 * lastShown, which recordShow writes and checkInterval reads, so recording a show is what makes
 * later interval checks fail for that entry.
 */
package com.jq.ads.adapter;

import android.content.Context;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jq.ads.model.AdItemEntity;
import com.jq.ads.prefs.SweeperCache;
import com.jq.ads.utils.ControlConfigHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The ad config store, read from the ads settings file: the ordered list of entries per position
 * code ("ad_config": 1001 splash, 1002 interstitial, 1003 full video, 1004 reward, 1005 feed, and
 * the 3xxx background variants), the preload candidates ("cache_ads"), plain config values
 * ("config"), and the interval check: an entry shown is skipped until its interval (seconds) has
 * passed. Each list handed out is a fresh, mutable copy. On first use it writes the settings'
 * preference defaults ("prefs") into SweeperCache.
 */
public class AdConfigStore {
    private static AdConfigStore instance;
    /**
     * Final and set only in the constructor, so settings changed after the first getInstance are
     * not seen by this store.
     */
    private final JSONObject settings;
    /**
     * Kept only in memory and keyed by key(item), so intervals start over when the process
     * restarts.
     */
    private final Map<String, Long> lastShown = new HashMap<>();

    private AdConfigStore(Context context) {
        settings = ControlConfigHelper.getSettings(context);
        JSONObject prefs = settings.optJSONObject("prefs");
        if (prefs != null) {
            for (Iterator<String> keys = prefs.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = prefs.opt(key);
                // Only Integer values are stored as ints; anything else, such as true or 2.5, is
                // stored as its string form, "true" or "2.5".
                if (value instanceof Integer) {
                    SweeperCache.getDefault().putInt(key, (Integer) value);
                } else {
                    SweeperCache.getDefault().putString(key, String.valueOf(value));
                }
            }
        }
    }

    /**
     * The context is used only by the first call; later calls ignore it.
     */
    public static synchronized AdConfigStore getInstance(Context context) {
        if (instance == null) {
            instance = new AdConfigStore(context);
        }
        return instance;
    }

    /** The entries of a position code, in the config's order; empty when the code has none. */
    public List<AdItemEntity> getAdList(String code) {
        JSONObject config = settings.optJSONObject("ad_config");
        return parse(config == null ? null : config.optJSONArray(code));
    }

    /**
     * The preload candidates, only those of the listed types when typeFilter is given (comma
     * separated), ordered by sortKey: "1" highest price first, "2" priority, else as listed.
     */
    public List<AdItemEntity> getAdList(String typeFilter, String sortKey) {
        List<AdItemEntity> list = parse(settings.optJSONArray("cache_ads"));
        if (typeFilter != null) {
            List<String> types = Arrays.asList(typeFilter.split(","));
            // Types are matched exactly without trimming, so the filter "1, 2" keeps type "1" but
            // not "2", because the second token is " 2".
            list.removeIf(item -> !types.contains(item.getType()));
        }
        if ("1".equals(sortKey)) {
            Collections.sort(list, (a, b) -> b.getPrice() - a.getPrice());
        } else if ("2".equals(sortKey)) {
            // Sorts by ascending priority, so "1" comes before "3". Each priority must parse as an
            // integer, or parseInt throws.
            Collections.sort(list, (a, b) -> Integer.parseInt(a.getPriority()) - Integer.parseInt(b.getPriority()));
        }
        return list;
    }

    public String getConfig(String key) {
        JSONObject config = settings.optJSONObject("config");
        // A missing key and a JSON null both give null rather than the text "null".
        return config == null || config.isNull(key) ? null : config.optString(key, null);
    }

    /** False while the entry's interval since its last show has not passed. */
    public boolean checkInterval(AdItemEntity item) {
        Long shown = lastShown.get(key(item));
        // The interval is in seconds. With interval 30 and a show at 10000 ms, a check at 35000 ms
        // gives 25000 < 30000 and returns false, while a check at 40000 ms returns true. An
        // interval of 0 always passes.
        return shown == null || SystemClock.elapsedRealtime() - shown >= item.getInterval() * 1000L;
    }

    public void recordShow(AdItemEntity item) {
        // Overwrites any earlier time, so the interval restarts from the latest show.
        lastShown.put(key(item), SystemClock.elapsedRealtime());
    }

    private static String key(AdItemEntity item) {
        // Entries sharing type, platform and adId share one timer.
        return item.getType() + "/" + item.getPlatform() + "/" + item.getAdId();
    }

    private static List<AdItemEntity> parse(JSONArray array) {
        if (array == null) {
            return new ArrayList<>();
        }
        // Gson builds a new ArrayList on each call, which is why callers can sort or filter the
        // result freely.
        return new Gson().fromJson(array.toString(), new TypeToken<ArrayList<AdItemEntity>>() {
        }.getType());
    }
}
