/*
 * Handles the response to the praise toggle request: success is ignored and failures go to the
 * base ResponseCallback handling. It keeps a reference to the presenter that created it.
 */
package com.za.youth.ui.short_video.praise;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;

class PraiseCallback extends ResponseCallback<ApiResponse<ApiResponse.ApiResponseData>> {
    final PraisePresenter outer;

    PraiseCallback(PraisePresenter presenter) {
        outer = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<ApiResponse.ApiResponseData> response) {

    }

    @Override
    public void onFailure(String code, String message) {
        super.onFailure(code, message);
    }
}
