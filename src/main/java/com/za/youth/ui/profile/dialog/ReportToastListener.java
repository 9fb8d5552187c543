/*
 * Report-dialog callback that reacts only to success, showing the server message as a toast in the
 * owner's context; the other three callbacks are empty.
 */
package com.za.youth.ui.profile.dialog;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.util2.ReportHelper;
import com.talreren.base.util.ToastUtils;

class ReportToastListener implements ReportHelper.ReportCallback {
    final ProfileMoreDialog owner;

    ReportToastListener(ProfileMoreDialog owner) {
        this.owner = owner;
    }

    @Override
    public void reportSuccess(ApiResponse.ApiResponseData data) {
        // data must be non-null here, since its msg is read directly.
        ToastUtils.show(owner.context, data.msg);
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
}
