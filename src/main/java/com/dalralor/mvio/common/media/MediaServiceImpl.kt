/*
 * Process-wide facade that passes SDK start-up and the started-state check to MediaInitHelper and
 * hands out the shared DrawFragment. The single instance is created eagerly in the companion
 * object, so every caller of getInstance gets the same object.
 */
package com.dalralor.mvio.common.media

import android.app.Application
import android.content.Context
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.dalralor.mvio.common.media.init.MediaInitHelper
import com.dalralor.mvio.fragment.DrawFragment

@Keep
class MediaServiceImpl {
    companion object {
        private val instance: MediaServiceImpl =
            MediaServiceImpl()

        fun getInstance(): MediaServiceImpl {
            return instance
        }
    }

    fun openMediaDrawFullScreenActivity(context: Context) {
    }

    fun openQuizVideoActivity(context: Context) {
    }

    fun openVideoActivity(context: Context) {
    }

    fun openMediaAllInOneActivity(context: Context) {
    }

    /**
     * Computed on each read, so it returns whatever DrawFragment.getInstance returns at that
     * moment rather than a cached fragment.
     */
    val drawFragment: Fragment?
        get() =DrawFragment.getInstance()

    fun openNewsActivity(context: Context) {
    }

    /**
     * Read fresh from MediaInitHelper.isDPStarted on every access; nothing is cached here.
     */
    val isDPInited: Boolean
        get() = MediaInitHelper.isDPStarted()

    fun init(application: Application) {
        MediaInitHelper.init(application)
    }

    fun hasDpSDK(): Boolean = true
}
