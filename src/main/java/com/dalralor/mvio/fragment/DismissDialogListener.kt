/*
 * Dismisses the wrapped dialog on any click, whatever view was clicked.
 */
package com.dalralor.mvio.fragment

import android.app.Dialog
import android.view.View

internal class DismissDialogListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
