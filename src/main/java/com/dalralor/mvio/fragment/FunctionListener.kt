package com.dalralor.mvio.fragment

import com.dalralor.mvio.common.image.event.Event
import com.dalralor.mvio.common.image.event.EventListener

/**
 * Adapts a lambda to EventListener; each event is passed through unchanged.
 */
internal class FunctionListener(private val callback: (e: Event) -> Unit) :
    EventListener {
    override fun onEvent(event: Event) {
        callback(event)
    }
}
