/*
 * Handles the signature editor's exit dialog. Confirming hides the soft keyboard and finishes the
 * activity; cancelling does nothing, so the editor stays open.
 */
package com.za.youth.ui.profile;

import com.za.youth.widget.AppCommonDialog;
import com.talreren.base.util.ActivityHelper;

class SignatureDialogListener implements AppCommonDialog.OnDialogClickListener {

    final PersonalSignatureEditActivity activity;

    SignatureDialogListener(PersonalSignatureEditActivity owner) {
        activity = owner;
    }

    @Override
    public void onSureBtnClick() {
        ActivityHelper.hideKeyboard(activity.getActivity());
        activity.finish();
    }

    @Override
    public void onCancelBtnClick() {
    }
}
