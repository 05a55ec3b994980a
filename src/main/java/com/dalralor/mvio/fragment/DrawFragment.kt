/*
 * Delegates to DramaTabFactory, and the nullable result leaves callers to handle a missing page.
 */
package com.dalralor.mvio.fragment

import androidx.fragment.app.Fragment
import com.dalralor.mvio.drama.player.DramaTabFactory

/**
 * Hands out the page that hosts the SDK's vertical drama feed.
 */
object DrawFragment {
    @JvmStatic
    fun getInstance(): Fragment? = DramaTabFactory.getInstance().createFragment()
}
