/*
 * Outside-touch handler for BaseBottomDialogFragment: it reports the click to VdsAgent and
 * dismisses the dialog captured when setupDialog ran. It stands in for the cancel-on-outside-touch
 * that setCancelable(false) turned off.
 */
package com.talreren.base.frame.fragment;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DismissClickListener implements View.OnClickListener {
    final BaseBottomDialogFragment fragment;
    final Dialog dialog;

    DismissClickListener(BaseBottomDialogFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        dialog.dismiss();
    }
}
