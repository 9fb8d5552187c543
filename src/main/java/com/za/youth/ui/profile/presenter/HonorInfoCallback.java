/*
 * Passes the honor info loaded by ShowcasePresenter.loadHonorInfo to the view's showMatchInfo. It
 * does nothing when the payload is null, so the view keeps its earlier content.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.http.ResponseCallback;
import com.za.youth.ui.profile.model.HonorLandmarkInfo;

class HonorInfoCallback extends ResponseCallback<ApiResponse<HonorLandmarkInfo>> {
    final ShowcasePresenter presenter;

    HonorInfoCallback(ShowcasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<HonorLandmarkInfo> response) {
        if (response.data != null) {
            presenter.view.showMatchInfo(response.data);
        }
    }
}
