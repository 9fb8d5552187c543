/*
 * Receives the status ids queried by MomentDetailModel.queryExceptionStatus and reads the model's
 * package-visible view field to deliver them. Failures and errors get only the base handling, and
 * the view is not told.
 */
package com.za.youth.ui.moments.detail.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.profile.model.StatusIds;

/**
 * Forwards a loaded StatusIds to the page view.
 */
class ExceptionStatusCallback extends ResponseCallback<ApiResponse<StatusIds>> {
    final MomentDetailModel model;

    ExceptionStatusCallback(MomentDetailModel momentDetailModel) {
        model = momentDetailModel;
    }

    @Override
    public void onSuccess(ApiResponse<StatusIds> response) {
        // A success without data is dropped, so getExceptionStatusSuc is never passed null.
        if (response.data == null) return;
        model.view.getExceptionStatusSuc(response.data);
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        super.onFailure(errorCode, errorMsg);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }
}
