/*
 * Click handler for the dialog's cancel text: it notifies the VdsAgent click tracker first, then
 * dismisses the dialog allowing state loss, so the dismissal does not throw after state is saved.
 */
package com.za.youth.ui.moments.personal.dialog;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class CancelClickListener implements View.OnClickListener {
    final DeleteDialog dialog;

    CancelClickListener(DeleteDialog deleteDialog) {
        this.dialog = deleteDialog;
    }

    @Override
    @Instrumented
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.dialog.dismissAllowingStateLoss();
    }
}
