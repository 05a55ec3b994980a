package com.jq.ads.utils;

/**
 * Handed to the outside screens with the activity that hosts them; the screens do not call it.
 */
public interface ActivityInterceptor {
}
