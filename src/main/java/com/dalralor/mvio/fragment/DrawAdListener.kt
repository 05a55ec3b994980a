/*
 * Logs ad events from the draw feed widget under the "DramaTabFragment" tag and keeps no state.
 * DramaTabFragment passes an instance to DPWidgetDrawParams.adListener, separate from the
 * detail-screen ad listener. The overrides log the same kinds of events as DramaAdListener but
 * leave out the reward and skip callbacks, so those fall back to the IDPAdListener defaults.
 */
package com.dalralor.mvio.fragment

import android.util.Log
import com.bytedance.sdk.dp.IDPAdListener

class DrawAdListener : IDPAdListener() {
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
     * Only the map is logged; code and msg are not written.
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
}
