/*
 * Shows the launch screen and then opens HomeActivity, asking for agreement first on a first run.
 * The stored "key_first_enter" flag picks the path: when false, a PermissionDialog appears, and
 * agreeing stores true and goes on while cancelling closes the splash; when true, a three-second
 * timer opens home. goToHome finishes the splash, so back from home does not return here.
 */
package com.dalralor.mvio.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.mikangs.quxiangju.R as AppR
import com.dalralor.mvio.core.PermissionDialog
import com.jq.ads.prefs.SweeperCache

/**
 * 启动页
 */
class SplashActivity : AppCompatActivity() {
    // The returning user's three-second wait; cancelled when the splash is destroyed first.
    private var timer: CountDownTimer? = null

    /**
     * 设置状态栏透明
     */
    private fun applyTransparentStatusBar() {
        val w = window
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        val decorView = w.decorView
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        w.statusBarColor = Color.TRANSPARENT
    }

    /**
     * 显示隐私协议弹窗
     */
    private fun showPrivacyDialog() {
        val dialog = PermissionDialog(this@SplashActivity, object :PermissionDialog.PermissionListener{
            override fun onAgree() {
                // Stored only on agreement, so a user who cancels sees the dialog again on the
                // next launch.
                SweeperCache.getDefault().putBoolean("key_first_enter", true)
                goToHome()
            }

            override fun onCancel() {
                finish()
            }
        })
        dialog.show()
    }

    /**
     * 去主界面
     */
    private fun goToHome() {
        startActivity(Intent(this@SplashActivity, HomeActivity::class.java))
        finish()
    }

    /**
     * 检查是否是第一次启动
     */
    fun checkFirstLaunch() {
        val agreed: Boolean = SweeperCache.getDefault().getBoolean("key_first_enter", false)
        if (!agreed) showPrivacyDialog()
        else timer = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                goToHome()
            }
        }.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppR.layout.activity_splash)
        // 设置状态栏透明
        applyTransparentStatusBar()
        // 检查是否是第一次启动
        this.checkFirstLaunch()
    }

    override fun onDestroy() {
        // Cancelling first keeps a pending timer from launching HomeActivity after the splash is
        // gone.
        timer?.cancel()
        super.onDestroy()
    }
}
