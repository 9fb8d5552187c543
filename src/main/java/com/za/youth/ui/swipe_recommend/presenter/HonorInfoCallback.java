/*
 * Handles the honor info response by passing non-null data to the presenter's view. It drops null
 * data, and leaves errors and failures to the ResponseCallback defaults because neither is
 * overridden.
 */
package com.za.youth.ui.swipe_recommend.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.profile.model.HonorLandmarkInfo;

class HonorInfoCallback extends ResponseCallback<ApiResponse<HonorLandmarkInfo>> {
    final SwipeRecommendPresenter presenter;

    HonorInfoCallback(SwipeRecommendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<HonorLandmarkInfo> apiResponse) {
        if (apiResponse.data != null) {
            presenter.view.showHonorInfo(apiResponse.data);
        }
    }
}
