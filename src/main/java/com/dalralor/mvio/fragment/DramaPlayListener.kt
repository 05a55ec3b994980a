/*
 * Logs the drama player's callbacks (page change, request lifecycle, seek, playback state, drama
 * switch) under the "DramaTabFragment" tag. DramaTabFragment passes it to
 * DPDramaDetailConfig.listener. Every override first calls the IDPDramaListener base method and
 * then logs, so any default handling in the base class still runs before the log line. No state is
 * kept between calls. Maps are nullable and printed through map?.toString(), so a null map appears
 * in the log as the text "null".
 */
package com.dalralor.mvio.fragment

import android.util.Log
import com.bytedance.sdk.dp.IDPDramaListener

/**
 **  DramaPlayListener
 **
 **  短剧播放器回调监听器。
 **/
class DramaPlayListener : IDPDramaListener() {
    /**
     * 关闭回调
     */
    override fun onDPClose() {
        super.onDPClose()
        Log.d("DramaTabFragment", "onDPClose")
    }

    /**
     * 页面变化回调
     */
    override fun onDPPageChange(position: Int, map: Map<String, Any>?) {
        super.onDPPageChange(position, map)
        // The position argument is passed to super but left out of the log; only the map is
        // printed.
        Log.d("DramaTabFragment", "onDPPageChange:${map?.toString()}")
    }

    /**
     * 请求失败回调
     */
    override fun onDPRequestFail(errorCode: Int, msg: String?, map: Map<String, Any>?) {
        super.onDPRequestFail(errorCode, msg, map)
        Log.d("DramaTabFragment", "onDPRequestFail:${map?.toString()}")
    }

    /**
     * 请求开始回调
     */
    override fun onDPRequestStart(map: Map<String, Any>?) {
        super.onDPRequestStart(map)
        Log.d("DramaTabFragment", "onDPRequestStart:${map?.toString()}")
    }

    /**
     * 请求成功回调
     */
    override fun onDPRequestSuccess(list: MutableList<Map<String, Any>>?) {
        super.onDPRequestSuccess(list)
        // Each element gets its own log line; a null or empty list writes nothing at all.
        list?.forEach {
            Log.d("DramaTabFragment", "onDPRequestSuccess:${it.toString()}")
        }
    }

    /**
     * seek 进度回调
     */
    override fun onDPSeekTo(position: Int, positionMs: Long) {
        super.onDPSeekTo(position, positionMs)
        // Neither position nor positionMs is included, so the log only records that a seek
        // happened.
        Log.d("DramaTabFragment", "onDPSeekTo:")
    }

    /**
     * 完播回调
     */
    override fun onDPVideoCompletion(map: Map<String, Any>?) {
        super.onDPVideoCompletion(map)
        Log.d("DramaTabFragment", "onDPVideoCompletion:${map?.toString()}")
    }

    /**
     * 视频继续播放回调
     */
    override fun onDPVideoContinue(map: Map<String, Any>?) {
        super.onDPVideoContinue(map)
        Log.d("DramaTabFragment", "onDPVideoContinue:${map?.toString()}")
    }

    /**
     * 视频结束回调
     */
    override fun onDPVideoOver(map: Map<String, Any>?) {
        super.onDPVideoOver(map)
        Log.d("DramaTabFragment", "onDPVideoOver:${map?.toString()}")
    }

    /**
     * 视频暂停回调
     */
    override fun onDPVideoPause(map: Map<String, Any>?) {
        super.onDPVideoPause(map)
        Log.d("DramaTabFragment", "onDPVideoPause:${map?.toString()}")
    }

    /**
     * 视频开始播放
     */
    override fun onDPVideoPlay(map: Map<String, Any>?) {
        super.onDPVideoPlay(map)
        Log.d("DramaTabFragment", "onDPVideoPlay:${map?.toString()}")
    }

    /**
     * 短剧切换回调
     */
    override fun onDramaSwitch(map: Map<String, Any>?) {
        super.onDramaSwitch(map)
        Log.d("DramaTabFragment", "onDramaSwitch:${map?.toString()}")
    }


}
