/*
 * Builds the personal settings page, whose rows open a clear-cache dialog, the history screen, the
 * about screen, or a browser screen. The browser screen receives a title and a URL string resource
 * through intent extras. The row listeners are set in onViewCreated, where the view already
 * exists, so requireView() succeeds there. A new clear-cache dialog is built on each tap. Its
 * cancel button closes it through DismissDialogListener, and its confirm button closes it and then
 * shows a toast.
 */
package com.dalralor.mvio.fragment

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.mikangs.quxiangju.R
import com.dalralor.mvio.activity.AboutUsActivity
import com.dalralor.mvio.activity.BrowserActivity
import com.dalralor.mvio.activity.DramaHistoryActivity

class MineFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.fragment_drama_mine, null, false)
    }

    private fun showClearCacheDialog() {
        // context!! throws if the fragment is detached when the row is tapped.
        val dialog = Dialog(context!!)
        dialog.setContentView(R.layout.dialog_clear)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
        // The buttons are looked up on the dialog's own content, which was set above.
        dialog.findViewById<TextView>(R.id.tvCancel).setOnClickListener(DismissDialogListener(dialog))
        dialog.findViewById<TextView>(R.id.tvSure).setOnClickListener {
            dialog.dismiss()
            // The toast reads context again after the dialog is dismissed.
            Toast.makeText(context!!, "清理缓存完成", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<LinearLayout>(com.dalralor.mvio.R.id.llClearCache).setOnClickListener {
            showClearCacheDialog()
        }
        requireView().findViewById<LinearLayout>(com.dalralor.mvio.R.id.llHistory).setOnClickListener {
            startActivity(Intent(activity, DramaHistoryActivity::class.java))
        }
        requireView().findViewById<LinearLayout>(com.dalralor.mvio.R.id.llUserAgreement).setOnClickListener {
            // Both policy rows pass the same two extra keys and differ only in the title and URL
            // resource.
            val intent = Intent(activity, BrowserActivity::class.java)
            intent.putExtra("web_title", "用户协议")
            intent.putExtra("web_url", getString(R.string.user_policy))
            startActivity(intent)
        }
        requireView().findViewById<LinearLayout>(com.dalralor.mvio.R.id.llPrivacyPolicy).setOnClickListener {
            val intent = Intent(activity, BrowserActivity::class.java)
            intent.putExtra("web_title", "隐私政策")
            intent.putExtra("web_url", getString(R.string.url_policy))
            startActivity(intent)
        }
        requireView().findViewById<LinearLayout>(com.dalralor.mvio.R.id.llAboutUs).setOnClickListener {
            startActivity(Intent(activity, AboutUsActivity::class.java))
        }
    }
}
