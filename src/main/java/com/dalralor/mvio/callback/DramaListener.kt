/*
 * Single-method callback that hands a DPDrama to whoever implements it.
 */
package com.dalralor.mvio.callback

import com.bytedance.sdk.dp.DPDrama

interface DramaListener {
    fun onDrama(drama: DPDrama)
}
