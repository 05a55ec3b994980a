/*
 * Keeps the latest lifecycle event of each live activity in a SparseArray keyed by hashCode, with
 * values like "className|event". After each change it pushes the whole map and an all-stopped flag
 * to every listener. Nothing is recorded until registerLifeCycle hooks the callbacks into the
 * Application. Listeners may be added before or after that call.
 */
package com.dalralor.mvio.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.SparseArray

/**
 * Activity 状态追踪器
 *
 * 通过 [registerLifeCycle] 注册后，自动监听当前应用内所有 Activity 的生命周期事件，
 * 并将状态变化通知给已注册的 [StateListener]。
 *
 * 如需在状态变化时收到栈中 Activity 的详细信息，可实现 [StateListener] 并调用 [addListener] 注册。
 */
object ActivityTracker {
    /**
     * Records an event through updateState, so each recorded event also notifies every listener.
     */
    private fun putEvent(id: Int, name: String, event: String) {
        activityStates.updateState(id, name, event)
    }

    // Activity hashCode -> "类名|生命周期事件"
    private val activityStates = SparseArray<String>()

    // 应用状态观察者列表
    private val listeners = ArrayList<StateListener>()

    // Activity生命周期回调实现
    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            activityStates.updateState(activity.hashCode(), activity.javaClass.name, "onActivityCreated")
        }

        override fun onActivityDestroyed(activity: Activity) {
            activityStates.remove(activity.hashCode())
            // Removal bypasses updateState, so listeners are notified here. Once the last activity
            // is gone the map is empty, and they receive isAllStopped false.
            listeners.forEach { it.onStateChanged(activityStates, allActivitiesStopped()) }
        }

        override fun onActivityPaused(activity: Activity) {
            // A finishing activity keeps its earlier entry, for example resumed, until destroy
            // removes it. So it is never counted as stopped on its way out.
            if (!activity.isFinishing) {
                putEvent(activity.hashCode(), activity.javaClass.name, "onActivityPaused")
            }
        }

        override fun onActivityResumed(activity: Activity) {
            putEvent(activity.hashCode(), activity.javaClass.name, "onActivityResumed")
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            // From Android 9 the save comes after onStop; a stopped activity keeps its stopped
            // entry.
            if (activityStates[activity.hashCode()]?.endsWith("onActivityStopped") == true) return
            // Overwriting a stopped entry here would make allActivitiesStopped report false for an
            // app whose activities are all stopped.
            putEvent(
                activity.hashCode(),
                activity.javaClass.name,
                "onActivitySaveInstanceState"
            )
        }

        override fun onActivityStarted(activity: Activity) {
            putEvent(activity.hashCode(), activity.javaClass.name, "onActivityStarted")
        }

        override fun onActivityStopped(activity: Activity) {
            if (!activity.isFinishing) {
                putEvent(activity.hashCode(), activity.javaClass.name, "onActivityStopped")
            }
        }
    }

    /**
     * Replaces any earlier entry for the key, for example with
     * "com.a.MainActivity|onActivityResumed". It then hands listeners the live map itself, not a
     * copy.
     */
    private fun SparseArray<String>.updateState(key: Int, cls: String, state: String) {
        put(key, "$cls|$state")
        listeners.forEach { it.onStateChanged(activityStates, allActivitiesStopped()) }
    }

    /**
     * 注册全局 Activity 生命周期监听。
     * @param application 应用
     * @param listener 状态回调（可选，传 null 时不添加监听器）
     */
    fun registerLifeCycle(application: Application, listener: StateListener?) {
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        // 添加监听器
        if (listener != null) {
            addListener(listener)
        }
    }

    /**
     * 判断当前应用内所有 Activity 是否均处于停止状态。
     * @return true 表示全部已 Stopped
     */
    fun allActivitiesStopped(): Boolean {
        // An empty map gives false. With one stopped and one paused activity, the check fails on
        // the paused entry.
        return activityStates.size() != 0 && (0 until activityStates.size()).all {
            activityStates.get(activityStates.keyAt(it)).endsWith("onActivityStopped")
        }
    }

    /**
     * 注册状态变化监听器
     *
     * @param observer 状态监听器
     */
    fun addListener(observer: StateListener) {
        // Duplicates, judged by equals, are ignored, so each listener is called once per change.
        if (!listeners.contains(observer)) {
            listeners.add(observer)
        }
    }
}
