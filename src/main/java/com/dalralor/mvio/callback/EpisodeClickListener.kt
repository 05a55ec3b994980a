/*
 * Lets the episode grid hand a tap back to its host.
 */
package com.dalralor.mvio.callback

interface EpisodeClickListener {
    /**
     * Receives the tapped episode (1-based) and whether the drama's unlock list holds it.
     */
    fun onEpisodeClick(index:Int,unlocked:Boolean)
}
