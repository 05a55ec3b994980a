package com.qq.e.comm.managers.plugin;

/** Stand-in for the Tencent GDT ad SDK (not served): the error its plugin loader throws when the ad plugin cannot be loaded. */
public class e extends Exception {
    public e(String message) {
        super(message);
    }
}
