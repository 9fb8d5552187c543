/*
 * Handles the recommend profile response. Non-null data goes to showRecommendProfile. This is the
 * only profile callback that reacts to errors: both transport errors and server failures show the
 * net error view.
 */
package com.za.youth.ui.swipe_recommend.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.swipe_recommend.model.RecommendProfileResponse;

class RecommendProfileCallback extends ResponseCallback<ApiResponse<RecommendProfileResponse>> {
    final SwipeRecommendPresenter presenter;

    RecommendProfileCallback(SwipeRecommendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<RecommendProfileResponse> apiResponse) {
        if (apiResponse.data != null) {
            presenter.view.showRecommendProfile(apiResponse.data);
        }
    }

    @Override
    public void onError(Throwable e) {
        // The base handling runs first, then the net error view is shown. onFailure below follows
        // the same order.
        super.onError(e);
        presenter.view.showNetErrorView();
    }

    @Override
    public void onFailure(String errorCode, String message) {
        super.onFailure(errorCode, message);
        presenter.view.showNetErrorView();
    }
}
