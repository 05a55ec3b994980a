package com.qq.e.comm.managers;

import com.qq.e.comm.managers.plugin.e;
import com.qq.e.comm.util.GDTLogger;

class a_2 implements Runnable {

    final b_2 q;

    a_2(final b_2 manager) {
        this.q = manager;
    }

    @Override
    public void run() {
        // q.b becomes true only if getPOFactory returns; on e it is logged and left unchanged.
        try {
            q.d.getPOFactory();
            q.b = true;
        } catch (final e ex) {
            GDTLogger.e(ex.getMessage(), ex);
        }

    }
}
