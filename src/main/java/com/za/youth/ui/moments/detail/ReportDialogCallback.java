/*
 * Report-flow callbacks for the moment detail screen. Showing the confirm dialog logs a report
 * click with the activity's objectId and momentId, and a successful report toasts the server's
 * message.
 */
package com.za.youth.ui.moments.detail;

import android.text.TextUtils;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.moments.stat.MomentTracker;
import com.za.youth.util2.ReportHelper;
import com.talreren.base.util.ToastUtils;

class ReportDialogCallback implements ReportHelper.ReportCallback {
    final MomentDetailActivity activity;

    ReportDialogCallback(MomentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmDialogShow() {
        MomentTracker.trackReportClick(activity.objectId, activity.momentId);
    }

    @Override
    public void reportSuccess(ApiResponse.ApiResponseData data) {
        // 提示成功
        if (data != null && !TextUtils.isEmpty(data.msg)) {
            // Nothing is shown when the response or its msg is empty.
            ToastUtils.show(activity.getContext(), data.msg);
        }
    }

    /**
     * Confirm and cancel taps need no extra handling here.
     */
    @Override
    public void reportSureClick() {
    }

    @Override
    public void reportCancelClick() {
    }
}
