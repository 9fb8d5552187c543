/*
 * Dismisses the bottom sheet on the back key; BaseBottomDialogFragment installs it after making
 * the dialog non-cancelable.
 */
package com.talreren.base.frame.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyDismissListener implements DialogInterface.OnKeyListener {
    final BaseBottomDialogFragment fragment;

    BackKeyDismissListener(BaseBottomDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
        }
        // True is returned for every key, so the dialog consumes all key events, not only back.
        return true;
    }
}
