/*
 * Dialog with a confirm and a cancel button from care_dialog_confirm. The listener is optional and
 * can be set before or after show, since it is read only on click.
 */
package com.jq.ads.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.jq.ads.R;

/**
 * Asks the user to watch an ad before the tool opens. Confirm and cancel both close the dialog
 * and tell the listener.
 */
public class ConfirmDialog extends Dialog {

    public interface ConfirmListener {
        void onConfirm();

        void cancel();
    }

    /**
     * Null means a click only closes the dialog.
     */
    private ConfirmListener listener;

    public ConfirmDialog(Activity activity) {
        super(activity);
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.care_dialog_confirm);
        findViewById(R.id.care_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss comes first, so the dialog is already closing when the listener starts
                // the next step.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        // Closing by back press calls neither method, because only the button clicks reach the
        // listener.
        findViewById(R.id.care_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.cancel();
                }
            }
        });
    }
}
