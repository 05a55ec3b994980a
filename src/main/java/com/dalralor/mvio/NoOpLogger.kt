/*
 * Drops every message AppLog hands it, so AppLog logs nothing.
 */
package com.dalralor.mvio

import com.bytedance.applog.ILogger

internal object NoOpLogger : ILogger {
    override fun log(tag: String, msg: Throwable?) {}
}
