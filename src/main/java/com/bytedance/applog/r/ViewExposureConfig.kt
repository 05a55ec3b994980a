/*
 * Holds an optional exposure area ratio and a diagnosis flag defaulting to false.
 */
package com.bytedance.applog.r

data class ViewExposureConfig(val areaRatio: Float? = null, val visualDiagnosis: Boolean? = false)
