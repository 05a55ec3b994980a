package com.dalralor.mvio.core

import android.util.SparseArray

/**
 * 应用状态监听器接口
 */
interface StateListener {
    /**
     * 应用状态发生变化时回调
     *
     * @param states 当前所有 Activity 的状态集合
     * @param isAllStopped 所有 Activity 是否均为停止状态
     */
    fun onStateChanged(states: SparseArray<String>, isAllStopped: Boolean)
}
