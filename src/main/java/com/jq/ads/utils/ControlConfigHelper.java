/*
 * getSettings reads the asset once per process under the class lock and keeps the parsed object in
 * a static field. getConfigByKey reads through it with the application context and parses one
 * key's object into a fresh ConfBean on each call.
 */
package com.jq.ads.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.jq.ads.AppContext;
import com.jq.ads.adapter.AdLog;
import com.jq.ads.model.ControlConfigBean;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads the ads settings file shipped with the app (assets/ads_settings.json): the switches per
 * key ("control_config"), the ad lists per position code and the preference defaults (read by
 * AdConfigStore). A missing file or key reads as no config.
 */
public class ControlConfigHelper {
    public static final String SETTINGS_FILE = "ads_settings.json";
    private static JSONObject settings;

    public static synchronized JSONObject getSettings(Context context) {
        if (settings == null) {
            // Any failure, from a missing asset to bad JSON, caches an empty object, so the file
            // is not read again until the process restarts.
            try (InputStream in = context.getApplicationContext().getAssets().open(SETTINGS_FILE)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                settings = new JSONObject(out.toString("UTF-8"));
            } catch (Exception e) {
                AdLog.logWithTag("ControlConfigHelper", "no ads settings: " + e);
                settings = new JSONObject();
            }
        }
        return settings;
    }

    public static ControlConfigBean.ConfBean getConfigByKey(String key) {
        JSONObject conf = getSettings(AppContext.getContext()).optJSONObject("control_config");
        // Null when control_config is missing, when the key is null, or when the key's value is
        // absent or not an object.
        JSONObject bean = conf == null || key == null ? null : conf.optJSONObject(key);
        return bean == null ? null : new Gson().fromJson(bean.toString(), ControlConfigBean.ConfBean.class);
    }
}
