/*
 * Open Application subclass whose attachBaseContext only defers to the framework implementation.
 */
package com.dalralor.mvio.core

import android.app.Application
import android.content.Context

open class BaseApplication : Application() {

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)

    }
}
