package com.dalralor.mvio

import com.jq.ads.prefs.SweeperCache

/** Each test runs a new application: drop the preference singleton that still holds the last one's file. */
fun resetPrefs() {
    SweeperCache::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
}
