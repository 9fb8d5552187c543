/*
 * Handles the swipe list response for SwipeListPresenter. Non-null data goes to showSwipeList, and
 * both failure paths call showLoadError. A success with null data calls neither method, so the
 * view hears nothing.
 */
package com.za.youth.ui.swipe_recommend.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.swipe_recommend.model.SwipeListResponse;

class SwipeListCallback extends ResponseCallback<ApiResponse<SwipeListResponse>> {
    final SwipeListPresenter presenter;

    SwipeListCallback(SwipeListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<SwipeListResponse> apiResponse) {
        if (apiResponse.data == null) {
            return;
        }
        presenter.view.showSwipeList(apiResponse.data);
    }

    @Override
    public void onFailure(String errorCode, String message) {
        super.onFailure(errorCode, message);
        presenter.view.showLoadError();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        presenter.view.showLoadError();
    }
}
