/*
 * Receives the draw feed's user and playback callbacks. Every method logs under the
 * "DramaTabFragment" tag, and only onDPVideoPlay does more than that. DramaTabFragment passes one
 * instance to DPWidgetDrawParams.listener. None of the overrides call super, so any default
 * handling in IDPDrawListener is skipped for them. This class keeps no state of its own; the only
 * lasting effect is the update it pushes into the DramaInfoHolder singleton each time a video
 * starts playing.
 */
package com.dalralor.mvio.fragment

import android.util.Log
import com.bytedance.sdk.dp.IDPDrawListener
import com.dalralor.mvio.drama.player.DramaInfoHolder

class DrawListener : IDPDrawListener() {

    override fun onDPClickAuthorName(map: Map<String, Any>) {
        Log.d("DramaTabFragment", "onDPClickAuthorName: $map")
    }

    override fun onDPClickAvatar(map: Map<String, Any>) {
        Log.d("DramaTabFragment", "onDPClickAvatar: $map")
    }

    override fun onDPClickComment(map: Map<String, Any>) {
        Log.d("DramaTabFragment", "onDPClickComment: $map")
    }

    override fun onDPClickLike(isLike: Boolean, map: Map<String, Any>) {
        Log.d("DramaTabFragment", "onDPClickLike: isLike = $isLike, map = $map")
    }

    override fun onDPClickShare(map: Map<String, Any>?) {
        Log.d("DramaTabFragment", "onDPClickShare $map")
    }

    override fun onDPClose() {
        Log.d("DramaTabFragment", "onDPClose")
    }

    /**
     * The page index is logged as received, without a map.
     */
    override fun onDPPageChange(i: Int) {
        Log.d("DramaTabFragment", "onDPPageChange: $i")
    }

    override fun onDPRefreshFinish() {
        Log.d("DramaTabFragment", "onDPRefreshFinish")
    }

    override fun onDPRequestFail(code: Int, msg: String, map: Map<String, Any>?) {
        Log.d("DramaTabFragment", "onDPRequestFail: code = $code, msg = $msg, map = $map")
    }

    override fun onDPRequestStart(map: Map<String, Any>?) {
        Log.d("DramaTabFragment", "onDPRequestStart: $map")
    }

    /**
     * The whole list is printed in one log line, unlike DramaPlayListener, which logs one line per
     * entry.
     */
    override fun onDPRequestSuccess(list: List<Map<String, Any>>) {
        Log.d("DramaTabFragment", "onDPRequestSuccess: $list")
    }

    override fun onDPVideoCompletion(map: Map<String, Any>) {
        Log.d("DramaTabFragment", "onDPVideoCompletion: $map")
    }

    override fun onDPVideoContinue(map: Map<String, Any>) {
        Log.d("DramaTabFragment", "onDPVideoContinue: $map")
    }

    override fun onDPVideoOver(map: Map<String, Any>) {
        Log.d("DramaTabFragment", "onDPVideoOver: $map")
    }

    override fun onDPVideoPause(map: Map<String, Any>) {
        Log.d("DramaTabFragment", "onDPVideoPause: $map")
    }

    override fun onDPVideoPlay(map: Map<String, Any>) {
        Log.d("DramaTabFragment", "onDPVideoPlay: $map")
        // toMutableMap copies the SDK's map into a new map, so DramaInfoHolder receives its own
        // mutable copy and the SDK's map is not changed through it.
        DramaInfoHolder.getInstance().updateFromMap(map.toMutableMap())
    }
}
