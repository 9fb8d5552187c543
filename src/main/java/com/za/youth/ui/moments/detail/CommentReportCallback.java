/*
 * Report callback for the comment fragment. Its only working step is a toast of the server message
 * after a successful report; the dialog show, cancel and confirm hooks are empty.
 */
package com.za.youth.ui.moments.detail;

import android.text.TextUtils;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.util2.ReportHelper;
import com.talreren.base.util.ToastUtils;

class CommentReportCallback implements ReportHelper.ReportCallback {

    final MomentCommentFragment fragment;

    CommentReportCallback(MomentCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirmDialogShow() {
    }

    @Override
    public void reportCancelClick() {
    }

    @Override
    public void reportSureClick() {
    }

    @Override
    public void reportSuccess(ApiResponse.ApiResponseData result) {
        // No toast is shown for a null result or an empty message.
        if (result != null && !TextUtils.isEmpty(result.msg)) {
            ToastUtils.show(this.fragment.getContext(), result.msg);
        }

    }
}
