package com.dalralor.mvio.drama.event.bus.events

import com.dalralor.mvio.drama.event.bus.Event

/**
 * Posted when the drama content SDK has started (ready = true) or failed to (false).
 */
class SdkStartEvent(val ready: Boolean) : Event()
