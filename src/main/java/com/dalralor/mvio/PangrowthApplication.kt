/*
 * Sets up the app process at start. onCreate sets the shared context, then prepares WebView
 * storage, AppLog and the ad SDK. It also watches activity state to show or cancel a notification.
 * Media setup waits for the ad SDK's success callback and runs only in the main process. The
 * companion context is lateinit, so reading it before onCreate throws.
 */
package com.dalralor.mvio

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.util.SparseArray
import android.webkit.WebView
import com.bytedance.applog.AppLog
import com.bytedance.applog.InitConfig
import com.bytedance.applog.l
import com.dalralor.mvio.common.media.MediaServiceImpl
import com.dalralor.mvio.core.ActivityTracker
import com.dalralor.mvio.core.BaseApplication
import com.dalralor.mvio.core.LockScreenNotifier
import com.dalralor.mvio.core.StateListener
import com.dalralor.mvio.drama.player.DramaInfoHolder
import com.jq.ads.prefs.SweeperCache
import com.jq.ads.utils.OaidUtil

class PangrowthApplication : BaseApplication() {
    companion object {
        lateinit var context: Context
            private set
    }

    private val appKey = 416123
    private val siteId = 5175152
    private val channel = "pangrowth_demo"

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Scans every running process and keeps the last one whose pid matches. It returns an empty
     * string when none matches, so callers comparing names then see no match.
     */
    private fun currentProcessName(): String {
        val pid = Process.myPid()
        val manager = applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        var processName = ""
        for (process in manager.runningAppProcesses) {
            if (process.pid == pid) {
                processName = process.processName
            }
        }
        return processName
    }

    // 初始化穿山甲SDK
    private fun initAdSdk(callback: () -> Unit) {
        AdSdkHelper.init(this, siteId.toString(), callback)
    }

    private fun initAppLog() {
        val builder = InitConfig(appKey.toString(), channel)
        // applog init start
        // 初始化地址
        builder.setUriConfig(l.a(0))
        builder.setLogger(NoOpLogger)
        builder.setAbEnable(true)
        builder.setAutoStart(true)
        AppLog.init(this@PangrowthApplication, builder)
    }

    private fun initMedia() {
        MediaServiceImpl.getInstance().init(this)
    }

    /**
     * On API 28 and up, processes named with "miniapp" get their own WebView data directory,
     * suffixed with the full process name. This suffix must be set before any WebView is created
     * in the process, which is why onCreate calls this early.
     */
    private fun initWebViewDataSuffix(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (currentProcessName().contains("miniapp")) {
                WebView.setDataDirectorySuffix(currentProcessName())
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Only the process named exactly like the package counts as main. An empty lookup result
        // makes this false.
        val isMainProcess = applicationContext.packageName == currentProcessName()
        context = this
        // The ad layer's settings file stores its preference defaults (app ids among them, read by
        // the lock-screen feed) on first use: made at start, so screens opened first find them.
        com.jq.ads.adapter.AdConfigStore.getInstance(this)
        initWebViewDataSuffix()
        initAppLog()
        // This block runs only after the ad SDK reports success. Nothing inside it runs if
        // initialisation fails.
        initAdSdk {
            if (isMainProcess) {
                initMedia()
                val isFirstEnter: Boolean = SweeperCache.getDefault().getBoolean("key_first_enter", false)
            }
            mainHandler.post(NoOpRunnable)
        }
        ActivityTracker.registerLifeCycle(this, object : StateListener {
            override fun onStateChanged(states: SparseArray<String>, isAllStopped: Boolean) {
                val systemService = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                // Only once a drama has played: the notification names it.
                if (isAllStopped && DramaInfoHolder.getInstance().dramaIdLiveData.value != null) {
                    // The same id, 1, is used for cancel below, so each state change replaces or
                    // removes this one notification.
                    systemService?.notify(1, LockScreenNotifier().buildNotification())
                } else {
                    systemService?.cancel(1)
                }
            }
        })
        // The ad layer's own tracker (click interception) and the OAID the ad layer reads.
        com.jq.ads.utils.ActivityTracker.getInstance(this)
        OaidUtil.getOaid(this, null)
    }
}
