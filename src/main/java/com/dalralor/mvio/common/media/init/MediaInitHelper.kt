/*
 * Bridges the SDK's start callback to the app's event bus, so screens wait for an SdkStartEvent
 * instead of polling.
 */
package com.dalralor.mvio.common.media.init

import android.app.Application
import android.util.Log
import com.bytedance.sdk.dp.DPSdk
import com.dalralor.mvio.drama.event.bus.DramaEventBus
import com.dalralor.mvio.drama.event.bus.events.SdkStartEvent

/**
 * Starts the drama content SDK and tells the app through DramaEventBus when it is ready.
 */
object MediaInitHelper {
    @JvmStatic
    fun init(application: Application) {
        DPSdk.start(application) { success, message ->
            Log.d("MediaInitHelper", "DPSdk start: $success $message")
            // Failures are posted too, so listeners must check ready.
            DramaEventBus.getInstance().post(SdkStartEvent(success))
        }
    }

    /**
     * Asks the SDK directly, so it gives the start result without waiting for the bus.
     */
    @JvmStatic
    fun isDPStarted(): Boolean = DPSdk.isStartSuccess()
}
