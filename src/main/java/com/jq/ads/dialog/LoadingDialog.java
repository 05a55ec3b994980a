/*
 * Non-cancelable dialog that inflates care_dialog_loading; only a dismiss from the caller closes
 * it.
 */
package com.jq.ads.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.jq.ads.R;

/**
 * A spinner shown over an activity; the caller closes it.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Activity activity) {
        super(activity);
        // With cancelable off, back press and outside taps do not close it.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.care_dialog_loading);
    }
}
