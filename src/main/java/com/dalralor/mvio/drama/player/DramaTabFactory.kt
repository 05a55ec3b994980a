/*
 * Shared factory that builds a new DramaTabFragment on every createFragment call; only the factory
 * itself is a single instance.
 */
package com.dalralor.mvio.drama.player

import androidx.fragment.app.Fragment
import com.dalralor.mvio.fragment.DramaTabFragment

class DramaTabFactory private constructor(){
    companion object {
        private val instance: DramaTabFactory = DramaTabFactory()

        fun getInstance(): DramaTabFactory = instance
    }

    fun createFragment(): Fragment {
        return DramaTabFragment()
    }
}
