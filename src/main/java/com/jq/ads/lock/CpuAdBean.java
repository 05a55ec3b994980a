/*
 * Holds one content item from the ad SDK together with an int type tag. LSActivity creates one
 * bean per loaded item, stores the SDK data with setBasicData and tags it with setType(1).
 * toString prints every field, including the native response and baiDuType, which nothing here
 * sets.
 */
package com.jq.ads.lock;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.XAdNativeResponse;

public class CpuAdBean {

    /**
     * LSActivity sets this to 1 for each loaded item. Its click handler forwards a click only when
     * the value is 1.
     */
    private int type;
    private IBasicCPUData basicCPUData;
    private XAdNativeResponse nativeResponse;
    /**
     * 百度广告类型
     */
    private  int baiDuType=-1;

    public IBasicCPUData getBasicData() {
        return basicCPUData;
    }

    public void setBasicData(IBasicCPUData basicCPUData) {
        this.basicCPUData = basicCPUData;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "AdBean{" +
                "type=" + type +
                ", basicCPUData=" + basicCPUData +
                ", nativeResponse=" + nativeResponse +
                ", baiDuType=" + baiDuType +
                '}';
    }
}
