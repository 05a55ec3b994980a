/*
 * Starts one of two ad SDKs, picking at runtime by whether the TTVfNative class can be loaded.
 * Both paths build the same settings, with the site id passed as the app id. The caller's callback
 * runs only when initialisation reports success. On failure the code only logs the code and
 * message, so the callback never runs.
 */
package com.dalralor.mvio

import android.content.Context
import android.util.Log
import com.bykv.vk.openvk.TTVfConfig
import com.bykv.vk.openvk.TTVfSdk
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk

object AdSdkHelper {
    /**
     * The fallback path, taken when the TTVfNative class cannot be loaded.
     */
    private fun initTtAdSdk(context: Context, siteId: String, callback: () -> Unit) {
        TTAdSdk.init(
            context,
            TTAdConfig.Builder() // 填入在平台申请的appid
                .appId(siteId) // 使用TextureView控件播放视频
                .useTextureView(true) // appName: 填写您的应用名称
                .appName("pangolin_demo") // 落地页主题
                .titleBarTheme(1)
                .allowShowNotify(true) // 允许在锁屏时展示广告
                .allowShowPageWhenScreenLock(true) // 是否开启debug
                .debug(true) // 直接下载网络类型集合
                .directDownloadNetworkType(
                    4,
                    3
                ) // 容器是否有多进程的使用
                .supportMultiProcess(true)
                .needClearTaskReset()
                .build(),
            object : TTAdSdk.InitCallback {
                override fun fail(code: Int, msg: String) {
                    // The callback is skipped here, so any work the caller deferred to it never
                    // starts.
                    Log.e("AdSDKHelper", "TTAdSdk aysnc init fail, code = $code msg = $msg")
                }

                override fun success() {
                    // The callback runs before the log line, so if the callback throws, the
                    // success message is not logged.
                    callback.invoke()
                    Log.e("AdSDKHelper", "TTAdSdk aysnc init success")
                }
            })
    }

    /**
     * The twin of initTtAdSdk for the other SDK. It keeps the same builder chain, so a setting
     * changed in one should be matched in the other.
     */
    private fun initTtVfSdk(context: Context, siteId: String, callback: () -> Unit) {
        TTVfSdk.init(
            context,
            TTVfConfig.Builder() // 填入在平台申请的appid
                .appId(siteId) // 使用TextureView控件播放视频
                .useTextureView(true) // appName: 填写您的应用名称
                .appName("pangolin_demo") // 落地页主题
                .titleBarTheme(1)
                .allowShowNotify(true) // 允许在锁屏时展示广告
                .allowShowPageWhenScreenLock(true) // 是否开启debug
                .debug(true) // 直接下载网络类型集合
                .directDownloadNetworkType(
                    4,
                    3
                ) // 容器是否有多进程的使用
                .supportMultiProcess(true).needClearTaskReset()
                .build(),
            object : TTVfSdk.InitCallback {
                override fun fail(code: Int, msg: String) {
                    Log.e("AdSDKHelper", "TTAdSdk aysnc init fail, code = $code msg = $msg")
                }

                override fun success() {
                    callback.invoke()
                    Log.e("AdSDKHelper", "TTAdSdk aysnc init success")
                }
            })
    }

    /**
     * Class.forName with one argument also initialises the class. Only ClassNotFoundException is
     * turned into false; any other error thrown while loading propagates to init.
     */
    private fun isVfSdkPresent(): Boolean {
        return try {
            Class.forName("com.bykv.vk.openvk.TTVfNative")
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }

    /**
     * Each call starts exactly one SDK and never both.
     */
    fun init(context: Context, siteId: String, callback: () -> Unit) {
        if (isVfSdkPresent()) {
            initTtVfSdk(context, siteId, callback)
        } else {
            initTtAdSdk(context, siteId, callback)
        }
    }
}
