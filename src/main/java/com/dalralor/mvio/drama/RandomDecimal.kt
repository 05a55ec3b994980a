/*
 * Each call draws a new value, so rebinding the same row changes its figure.
 */
package com.dalralor.mvio.drama

import com.jq.ads.utils.RandomUtil
import java.util.Locale

/**
 * A made-up follower count in units of 万, with one decimal, e.g. "23.5" (RandomUtil's range, in tenths).
 */
object RandomDecimal {
    fun randomDecimal(): String = String.format(Locale.US, "%.1f", RandomUtil.randomInRange(10, 999) / 10.0)
}
