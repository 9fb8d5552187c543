/*
 * Click handler for the dialog's delete text: after notifying the VdsAgent click tracker, it opens
 * the confirmation step instead of deleting at once.
 */
package com.za.youth.ui.moments.personal.dialog;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class DeleteClickListener implements View.OnClickListener {
    final DeleteDialog dialog;

    DeleteClickListener(DeleteDialog deleteDialog) {
        this.dialog = deleteDialog;
    }

    @Override
    @Instrumented
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        DeleteDialog.confirmDelete(this.dialog);
    }
}
