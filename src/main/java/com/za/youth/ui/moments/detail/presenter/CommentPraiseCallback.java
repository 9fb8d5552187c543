/*
 * Handles the answer to a comment praise request. A success needs no further step, so onSuccess is
 * empty, and failures and errors are left to the base loading-callback handling.
 */
package com.za.youth.ui.moments.detail.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.LoadingResponseCallback;

class CommentPraiseCallback extends LoadingResponseCallback<ApiResponse<Void>> {
    final CommentPraiseModel model;

    CommentPraiseCallback(CommentPraiseModel commentPraiseModel) {
        model = commentPraiseModel;
    }

    @Override
    public void onSuccess(ApiResponse<Void> voidApiResponse) {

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
