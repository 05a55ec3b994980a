package com.qq.e.comm.pi;

import com.qq.e.comm.constants.AdPatternType;

/** Stand-in for the Tencent GDT ad SDK (not served): the data bound to an express view. */
public class AdData {
    public int getAdPatternType() {
        return AdPatternType.NATIVE_2IMAGE_2TEXT;
    }
}
