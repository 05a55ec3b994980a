/*
 * A process-wide singleton that queues every post onto the main looper and then calls each
 * registered lambda through its FunctionListener wrapper.
 */
package com.dalralor.mvio.drama.event.bus

import android.os.Handler
import android.os.Looper
import com.dalralor.mvio.fragment.FunctionListener

/**
 * The app's one event bus: listeners registered as lambdas get every posted event on the main thread.
 */
class DramaEventBus private constructor() {
    companion object {
        private val instance = DramaEventBus()

        fun getInstance(): DramaEventBus = instance
    }

    /**
     * Keyed by the lambda itself. Registration order is kept, registering the same instance twice
     * leaves one entry, and unregister needs that same instance.
     */
    private val listeners = LinkedHashMap<(Event) -> Unit, EventListener>()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun register(listener: (Event) -> Unit) {
        listeners[listener] = FunctionListener(listener)
    }

    fun unregister(listener: (Event) -> Unit) {
        listeners.remove(listener)
    }

    fun post(event: Event) {
        // Even a post from the main thread runs later, and the snapshot lets listeners unregister
        // while they are being called.
        mainHandler.post { listeners.values.toList().forEach { it.onEvent(event) } }
    }
}
