package com.qq.e.comm.managers;

import com.qq.e.comm.managers.plugin.PM;

/** Stand-in for the Tencent GDT ad SDK (not served): the SDK manager. Every ad object starts it; the first
 * start runs a_2 (the first commit's loader task), which marks the SDK ready once the plugin
 * manager hands out its factory. */
public class b_2 {
    private static final b_2 INSTANCE = new b_2();
    final PM d = new PM();
    volatile boolean b;
    private boolean started;

    public static b_2 getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (!started) {
            started = true;
            new a_2(this).run();
        }
    }

    public boolean isInitialized() {
        return b;
    }
}
