/*
 * Report callback for the profile dialog that reacts only to success. When the server returns a
 * non-empty message, it is shown as a toast and a report-success event is sent; the confirm and
 * click hooks do nothing.
 */
package com.za.youth.ui.live_video.dialog;

import android.text.TextUtils;

import com.za.youth.analytics3.PageEvent;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.util2.ReportHelper;
import com.talreren.base.util.ToastUtils;

class ReportResultCallback implements ReportHelper.ReportCallback {
    final LiveUserProfileDialog dialog;

    ReportResultCallback(LiveUserProfileDialog dialog) {
        this.dialog = dialog;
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
    public void reportSuccess(ApiResponse.ApiResponseData data) {
        // A null result or an empty message shows nothing and logs no event.
        if (data != null && !TextUtils.isEmpty(data.msg)) {
            ToastUtils.show(dialog.getContext(), data.msg);
            PageEvent.createResultEvent().setPageName("LiveHousePage").setElementName("InfCardReportSuccess").setReceiverId(dialog.getFollowStatus()).setSource(dialog.getRoleLabel()).setReceiverId(dialog.userId).setContentId(dialog.anchorId).send();
        }
    }
}
