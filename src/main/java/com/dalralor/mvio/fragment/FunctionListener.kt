/*
 * Adapts a Kotlin lambda to EventListener by passing each event straight to it.
 */
package com.dalralor.mvio.fragment

import com.dalralor.mvio.drama.event.bus.Event
import com.dalralor.mvio.drama.event.bus.EventListener

internal class FunctionListener(private val callback: (e: Event) -> Unit) :
    EventListener {
    override fun onEvent(event: Event) {
        callback(event)
    }
}
