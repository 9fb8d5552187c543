/*
 * Response callback for report posts whose result is ignored: start and finish defer to the base
 * class, and success and failure do nothing, so no stored reports are deleted and no upload flag
 * changes.
 */
package com.za.youth.analytics2;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;

class NoopReportCallback extends ResponseCallback<ApiResponse> {
    final ReportSender sender;

    NoopReportCallback(ReportSender sender) {
        this.sender = sender;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();

    }

    @Override
    public void onSuccess(ApiResponse response) {

    }

    @Override
    public void onFailure(String code, String msg) {

    }
}
