/*
 * When a reopened policy dialog appears, dismisses the disagree dialog that opened it, reaching it
 * through the PolicyReopenListener that created this listener.
 */
package com.za.youth.policy.dialog;

import android.content.DialogInterface;

class DismissDisagreeOnShow implements DialogInterface.OnShowListener {
    final PolicyReopenListener clickListener;

    DismissDisagreeOnShow(PolicyReopenListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        clickListener.disagreeDialog.dismiss();
    }
}
