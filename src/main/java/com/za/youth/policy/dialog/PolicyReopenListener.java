/*
 * Back-button handler on the disagree dialog. It builds a new PolicyDialog on the same context,
 * and DismissDisagreeOnShow closes the disagree dialog once the new one shows.
 */
package com.za.youth.policy.dialog;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PolicyReopenListener implements View.OnClickListener {
    /**
     * Package-private so DismissDisagreeOnShow can reach the dialog to dismiss it.
     */
    final PolicyDisagreeDialog disagreeDialog;

    PolicyReopenListener(PolicyDisagreeDialog policyDisagreeDialog) {
        this.disagreeDialog = policyDisagreeDialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        PolicyDialog policyDialog = new PolicyDialog(disagreeDialog.getContext());
        policyDialog.setOnShowListener(new DismissDisagreeOnShow(this));
        policyDialog.show();
    }

}
