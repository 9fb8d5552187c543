/*
 * Buttons of the leave-feedback dialog: the sure button closes the feedback screen, and cancel
 * does nothing, so the user stays.
 */
package com.za.youth.ui.feedback;

import com.za.youth.widget.AppCommonDialog;

class FeedbackDialogListener implements AppCommonDialog.OnDialogClickListener {
    final FeedbackActivity activity;

    FeedbackDialogListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSureBtnClick() {
        activity.finish();
    }

    @Override
    public void onCancelBtnClick() {

    }
}
