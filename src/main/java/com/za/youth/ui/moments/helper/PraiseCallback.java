/*
 * Reports a successful praise toggle to the MomentPraiseModel's layout. A failure gets only the
 * base handling, and the layout is not told.
 */
package com.za.youth.ui.moments.helper;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;

class PraiseCallback extends ResponseCallback<ApiResponse<ApiResponse.ApiResponseData>> {
    final MomentPraiseModel model;

    PraiseCallback(MomentPraiseModel momentPraiseModel) {
        model = momentPraiseModel;
    }

    @Override
    public void onSuccess(ApiResponse<ApiResponse.ApiResponseData> response) {
        model.view.onPraiseToggled();
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        super.onFailure(errorCode, errorMsg);
    }
}
