/*
 * Delivers the honor response requested by CastlePresenter.loadCastleHonor to the presenter's view
 * through showMatchData. The call is skipped when the payload is null, so the view keeps what it
 * showed before.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.http.ResponseCallback;
import com.za.youth.ui.profile.model.HonorLandmarkInfo;

class CastleHonorCallback extends ResponseCallback<ApiResponse<HonorLandmarkInfo>> {
    final CastlePresenter presenter;

    CastleHonorCallback(CastlePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<HonorLandmarkInfo> response) {
        if (response.data != null) {
            presenter.view.showMatchData(response.data);
        }
    }
}
