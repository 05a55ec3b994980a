package com.qq.e.comm.managers;

import com.qq.e.comm.managers.plugin.e;
import com.qq.e.comm.util.GDTLogger;

class a_2 implements Runnable {

    final b_2 manager;

    a_2(final b_2 manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // manager.b becomes true only if getPOFactory returns; on e it is logged and left unchanged.
        try {
            manager.d.getPOFactory();
            manager.b = true;
        } catch (final e ex) {
            GDTLogger.e(ex.getMessage(), ex);
        }

    }
}
