package com.dalralor.mvio.callback

interface ToggleListener {
    /**
     * Receives an item index together with its selected flag.
     */
    fun onToggle(index:Int,selected:Boolean)
}
