/*
 * Writes each ad event from the drama detail player to the log under the "DramaTabFragment" tag
 * and does nothing else: no state is kept, nothing is returned to the SDK, and no callback depends
 * on another or on call order. DramaTabFragment hands an instance to
 * DPDramaDetailConfig.adListener, so these calls come from the detail screen's ads, not the draw
 * feed. onRewardVerify and onSkippedVideo accept a nullable map, which the string template prints
 * as "null".
 */
package com.dalralor.mvio.fragment

import android.util.Log
import com.bytedance.sdk.dp.IDPAdListener

/**
 **  DramaAdListener
 **
 **  广告回调监听器。
 **/
class DramaAdListener : IDPAdListener() {
    override fun onDPAdClicked(map: Map<String, Any>) {
        Log.d("DramaTabFragment", "onDPAdClicked map = $map")
    }

    override fun onDPAdFillFail(map: Map<String, Any>) {
        Log.d("DramaTabFragment", "onDPAdFillFail map = $map")
    }

    override fun onDPAdPlayComplete(map: Map<String, Any>) {
        Log.d("DramaTabFragment", "onDPAdPlayComplete map = $map")
    }

    override fun onDPAdPlayContinue(map: Map<String, Any>) {
        Log.d("DramaTabFragment", "onDPAdPlayContinue map = $map")
    }

    override fun onDPAdPlayPause(map: Map<String, Any>) {
        Log.d("DramaTabFragment", "onDPAdPlayPause map = $map")
    }

    override fun onDPAdPlayStart(map: Map<String, Any>) {
        Log.d("DramaTabFragment", "onDPAdPlayStart: map = $map")
    }

    override fun onDPAdRequest(map: Map<String, Any>) {
        Log.d("DramaTabFragment", "onDPAdRequest map =  $map")
    }

    /**
     * Only the map reaches the log; the code and msg arguments are not written out.
     */
    override fun onDPAdRequestFail(code: Int, msg: String?, map: Map<String, Any>) {
        Log.d("DramaTabFragment", "onDPAdRequestFail map = $map")
    }

    override fun onDPAdRequestSuccess(map: Map<String, Any>) {
        Log.d("DramaTabFragment", "onDPAdRequestSuccess map = $map")
    }

    override fun onDPAdShow(map: Map<String, Any>) {
        Log.d("DramaTabFragment", "onDPAdShow map = $map")
    }

    override fun onRewardVerify(map: Map<String, Any>?) {
        Log.d("DramaTabFragment", "onRewardVerify map = $map")
    }

    override fun onSkippedVideo(map: Map<String, Any>?) {
        Log.d("DramaTabFragment", "onSkippedVideo map = $map")
    }
}
