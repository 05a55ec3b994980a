/*
 * Reports whether a CharSequence is null or has length zero; whitespace-only text counts as not
 * empty.
 */
package com.jq.ads.utils;

public class CharSequenceUtil {

    public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0) {
            return true;
        }
        return false;
    }
}
