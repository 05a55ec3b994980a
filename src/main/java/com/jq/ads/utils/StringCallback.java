/*
 * Callback that receives a single String result through onResult.
 */
package com.jq.ads.utils;

public interface StringCallback {
    void onResult(String value);
}
