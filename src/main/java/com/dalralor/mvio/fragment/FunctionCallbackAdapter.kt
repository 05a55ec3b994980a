/*
 * Wraps a Kotlin function as an EventListener, passing each received event straight to that
 * function.
 */
package com.dalralor.mvio.fragment

import com.dalralor.mvio.drama.event.bus.Event
import com.dalralor.mvio.drama.event.bus.EventListener

internal class FunctionCallbackAdapter(
    private val callback: (Event) -> Unit
) : EventListener {
    override fun onEvent(event: Event) {
        callback(event)
    }
}
