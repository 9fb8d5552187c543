/*
 * When the disagree dialog appears, dismisses the policy dialog behind it, so one is always
 * showing during the swap.
 */
package com.za.youth.policy.dialog;

import android.content.DialogInterface;

class DismissPolicyOnShow implements DialogInterface.OnShowListener {

    final PolicyDialog policyDialog;

    DismissPolicyOnShow(PolicyDialog dialog) {
        this.policyDialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        policyDialog.dismiss();
    }

}
