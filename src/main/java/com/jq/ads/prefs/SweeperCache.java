/*
 * Wraps one SharedPreferences file behind a lazily created single instance with typed getters and
 * setters. Getters without a default return -1 for numbers and "" for strings. Setters write with
 * apply unless now is true, in which case they use commit.
 */
package com.jq.ads.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.jq.ads.AppContext;

@SuppressLint("ApplySharedPref")
public final class SweeperCache {

    /**
     * Once created, this instance is returned by every later getInstance call, whatever name or
     * mode that call passes.
     */
    private static SweeperCache instance;

    private SharedPreferences prefs;


    private SweeperCache(Context context, String name, int mode) {
        prefs = context.getSharedPreferences(name, mode);
    }

    public static SweeperCache getDefault() {
        // Uses a fixed file name and private mode. Because the first instance is kept, this file
        // is used only if getDefault, or a call with the same arguments, created the instance.
        return getInstance(AppContext.getContext(), "sweeper_cache", Context.MODE_PRIVATE);

    }

    public static SweeperCache getInstance(Context context, String name, int mode) {
        if (instance == null) {
            instance = new SweeperCache(context, name, mode);
        }
        return instance;
    }


    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public int getInt(String key) {
        // -1 cannot be told apart from a stored -1. Callers that need to know pass their own
        // default.
        return getInt(key, -1);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long getLong(String key) {
        return getLong(key, -1L);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }


    public void putInt(String key, int value) {
        putInt(key, value, false);
    }

    /**
     * commit writes to disk before returning and blocks the caller. apply updates memory at once
     * and writes in the background.
     */
    public void putInt(String key, int value, boolean now) {
        if (now) {
            prefs.edit().putInt(key, value).commit();
        } else {
            prefs.edit().putInt(key, value).apply();
        }
    }

    public void putLong(String key, long value) {
        putLong(key, value, false);
    }

    public void putLong(String key, long value, boolean now) {
        if (now) {
            prefs.edit().putLong(key, value).commit();
        } else {
            prefs.edit().putLong(key, value).apply();
        }
    }

    public void putString(String key, String value) {
        putString(key, value, false);
    }

    public void putString(String key, String value, boolean now) {
        if (now) {
            prefs.edit().putString(key, value).commit();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }

    public void putBoolean(String key, boolean value) {
        putBoolean(key, value, false);
    }

    public void putBoolean(String key, boolean value, boolean now) {
        if (now) {
            prefs.edit().putBoolean(key, value).commit();
        } else {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

}
