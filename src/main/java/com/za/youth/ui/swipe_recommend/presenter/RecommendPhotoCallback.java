/*
 * Handles the moment photo response. When data is non-null it passes the photoList field straight
 * to the view, so the view may still receive a null list.
 */
package com.za.youth.ui.swipe_recommend.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.swipe_recommend.model.RecommendPhotoResponse;

class RecommendPhotoCallback extends ResponseCallback<ApiResponse<RecommendPhotoResponse>> {
    final SwipeRecommendPresenter presenter;

    RecommendPhotoCallback(SwipeRecommendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<RecommendPhotoResponse> apiResponse) {
        if (apiResponse.data != null) {
            presenter.view.showRecommendPhotos(apiResponse.data.photoList);
        }
    }
}
