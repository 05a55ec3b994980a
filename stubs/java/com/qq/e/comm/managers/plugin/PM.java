package com.qq.e.comm.managers.plugin;

/** Stand-in for the Tencent GDT ad SDK (not served): the plugin manager; the stand-in's plugin is built in, so its factory is always there. */
public class PM {
    private final Object factory = new Object();

    public Object getPOFactory() throws e {
        return factory;
    }
}
