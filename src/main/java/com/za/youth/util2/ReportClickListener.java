/*
 * Click handler for the report-reason choices. It holds the report target and callback, and a
 * click opens a confirmation dialog whose ReportDialogListener later submits the report using the
 * clicked view's id. The callback may be null and is checked before use.
 */
package com.za.youth.util2;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.widget.AppCommonDialog;
import com.talreren.base.frame.activity.BaseActivity;

//点击内容的点击事件
final class ReportClickListener implements View.OnClickListener {
    final BaseActivity activity;
    final int reportType;
    final long userId;
    final String reportContent;
    final ReportHelper.ReportCallback callback;

    ReportClickListener(BaseActivity activity,
                        int reportType,
                        long userId,
                        String reportContent,
                        ReportHelper.ReportCallback callback) {
        this.activity = activity;
        this.reportType = reportType;
        this.userId = userId;
        this.reportContent = reportContent;
        this.callback = callback;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Passes the click to the GrowingIO agent first, so the tap is tracked before the dialog
        // opens.
        VdsAgent.onClick(this, v);
        AppCommonDialog dialog = AppCommonDialog.create(activity);
        dialog.setContentText("确认举报该用户？");
        dialog.setSureText("确认");
        // The clicked view is handed on so that its id can serve as the report reason once the
        // user confirms.
        dialog.setListener(new ReportDialogListener(this, v));
        dialog.show();
        // onConfirmDialogShow fires after show(), so the dialog is already displayed when the
        // callback runs.
        if (callback != null) {
            callback.onConfirmDialogShow();
        }
    }
}
