/*
 * Holds one static logger slot; its log method throws on every call.
 */
package com.jq.ads.fallback;

public class StubHolder {

    public static StubLogger logger;

    public static class StubLogger {

        public void log(String text) {
            throw null;
        }
    }
}
