/*
 * Hosts the SDK's drama draw feed inside this fragment. Construction goes through init, which can
 * be reached two ways: directly in onViewCreated when DPSdk.isStartSuccess() is already true, or
 * later from the event bus listener when a ready SdkStartEvent arrives. isInited makes sure only
 * the first of these builds the widget. initDrawWidget polls MediaServiceImpl every 100 ms until
 * isDPInited is true, then builds the detail config and the draw widget and places the widget's
 * fragment into fl_container. After that, visibility and lifecycle calls on this fragment are
 * forwarded to the widget's fragment.
 */
package com.dalralor.mvio.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.bytedance.sdk.dp.DPDramaDetailConfig
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPAdListener
import com.bytedance.sdk.dp.IDPDramaListener
import com.bytedance.sdk.dp.IDPWidget
import com.mikangs.quxiangju.R
import com.dalralor.mvio.activity.DramaDetailActivity
import com.dalralor.mvio.common.media.MediaServiceImpl
import com.dalralor.mvio.drama.event.bus.DramaEventBus
import com.dalralor.mvio.drama.event.bus.Event
import com.dalralor.mvio.drama.event.bus.events.SdkStartEvent

@Keep
class DramaTabFragment : Fragment() {

    companion object {
        private const val TAG = "DramaTabFragment"
        /**
         * FREE_SET and LOCK_SET are both -1 and are passed unchanged to freeSet and lockSet below.
         */
        private const val FREE_SET = -1
        private const val LOCK_SET = -1
    }

    private var dpWidget: IDPWidget? = null
    /**
     * Set once, by init, after the first initDrawWidget call returns.
     */
    private var isInited = false

    /**
     * The same lambda instance is kept in a field so that unregister in onDestroy can remove
     * exactly what onViewCreated registered.
     */
    private val listener: (Event) -> Unit = {
        if (it is SdkStartEvent && it.ready) {
            init()
        }
    }

    private var dramaListener: IDPDramaListener = DramaPlayListener()
    private val drawListener = DrawListener()
    private val dramaAdListener: IDPAdListener = DramaAdListener()
    private val drawAdListener: IDPAdListener = DrawAdListener()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root is inflated without a parent and without attaching it, so its layout params are
        // not taken from container.
        return LayoutInflater.from(context).inflate(R.layout.drama_home_frag_wrapper, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DramaEventBus.getInstance().register(listener)
        // If the SDK has not started yet, building waits for a ready SdkStartEvent from the bus.
        if (DPSdk.isStartSuccess()) {
            init()
        }
    }

    private fun init() {
        if (isInited) {
            return
        }
        // isInited becomes true even when initDrawWidget only scheduled a retry, so later ready
        // events do not call it again; the pending postDelayed retry carries on alone.
        initDrawWidget()
        isInited = true
    }

    /**
     * 创建短剧 draw 组件；SDK 尚未初始化完成时每 100 毫秒重试一次。
     */
    private fun initDrawWidget() {
        // Each retry is posted on this fragment's view; when view is null nothing gets scheduled
        // and the method still returns.
        if (!MediaServiceImpl.getInstance().isDPInited) {
            view?.postDelayed({
                initDrawWidget()
            }, 100)
            return
        }
        val config = DPDramaDetailConfig.obtain("specific")
            .setEnterDelegate { context, drama, dramaIndex ->
                val intent = Intent(activity, DramaDetailActivity::class.java)
                // The flags are set on the intent, but it is started through this fragment's
                // startActivity, not the context the delegate receives.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The selected drama and from = 1 go into DramaDetailActivity's static fields
                // before the launch, and are not sent as intent extras.
                DramaDetailActivity.drama = drama
                DramaDetailActivity.from = 1
                startActivity(intent)
            }
            .freeSet(FREE_SET)
            .lockSet(LOCK_SET)
            .hideMore(false)
            .hideLeftTopTips(false, null)
            .listener(dramaListener)
            .adListener(dramaAdListener)
        dpWidget = DPSdk.factory().createDraw(
            DPWidgetDrawParams.obtain()
                .adOffset(0)
                .drawContentType(4)
                .drawChannelType(1)
                .hideClose(true, null)
                .hideChannelName(true)
                .dramaDetailConfig(config).listener(drawListener).adListener(drawAdListener)
        )

        dpWidget?.fragment?.apply {
            // The hint is copied at creation so that a tab that is already hidden or visible
            // passes that state on to the new child.
            userVisibleHint = this@DramaTabFragment.userVisibleHint
        }

        dpWidget?.apply {
            // The widget is still created, but its fragment is attached only while this fragment
            // is added; otherwise childFragmentManager would throw IllegalStateException.
            if (!isAdded) {
                return
            }
            // commitNowAllowingStateLoss runs the replace synchronously and does not throw when it
            // comes after onSaveInstanceState.
            childFragmentManager.beginTransaction().replace(R.id.fl_container, fragment)
                .commitNowAllowingStateLoss()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        dpWidget?.fragment?.apply {
            userVisibleHint = isVisibleToUser
        }
    }

    /**
     * Forwarded by hand because the child fragment lives in a container whose hidden state changes
     * do not reach it directly.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        dpWidget?.fragment?.onHiddenChanged(hidden)
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume")
        dpWidget?.fragment?.onResume()
    }

    override fun onPause() {
        super.onPause()
        Log.d(TAG, "onPause")
        dpWidget?.fragment?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistered in onDestroy, not onDestroyView, so the listener stays registered while the
        // view is torn down.
        DramaEventBus.getInstance().unregister(listener)
    }
}
