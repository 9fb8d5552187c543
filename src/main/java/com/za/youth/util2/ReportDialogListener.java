/*
 * Handles the report confirmation dialog: cancel only notifies the callback, while confirm sends
 * the report through ReportHelper with the reason taken from the stored view's id.
 */
package com.za.youth.util2;

import android.view.View;

import com.za.youth.widget.AppCommonDialog;

//点击确认举报的事件
class ReportDialogListener implements AppCommonDialog.OnDialogClickListener {
    final ReportClickListener owner;
    final View view;

    ReportDialogListener(ReportClickListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onCancelBtnClick() {
        if (owner.callback != null) {
            owner.callback.reportCancelClick();
        }
    }

    @Override
    public void onSureBtnClick() {
        // The stored view's id becomes the which argument of the report request.
        ReportHelper.submitReport(owner.activity,
                owner.reportType,
                owner.userId,
                owner.reportContent,
                view.getId(),
                owner.callback);
        // Runs as soon as the request has started, before any response; the server result arrives
        // separately through reportSuccess.
        if (owner.callback != null) {
            owner.callback.reportSureClick();
        }
    }
}
