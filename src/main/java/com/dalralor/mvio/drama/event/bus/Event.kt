/*
 * Declares the event base class and the callback interface the bus stores.
 */
package com.dalralor.mvio.drama.event.bus

/**
 * Base of every event DramaEventBus carries.
 */
open class Event

interface EventListener {
    fun onEvent(event: Event)
}
