/*
 * Does nothing when run; it is posted after ad initialisation succeeds.
 */
package com.dalralor.mvio

internal object NoOpRunnable : Runnable {
    override fun run() {}
}
