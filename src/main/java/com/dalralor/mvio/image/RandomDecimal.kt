package com.dalralor.mvio.image

import java.util.Locale
import kotlin.random.Random

/**
 * A made-up follower count in units of 万, with one decimal, e.g. "23.5".
 */
object RandomDecimal {
    fun randomDecimal(): String = String.format(Locale.US, "%.1f", Random.nextDouble(1.0, 100.0))
}
