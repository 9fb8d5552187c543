/*
 * Shows a CP relation response on the RewardPresenter's view through showPhotos, and ignores a
 * null response or null payload. Its onFailure and onError only call the base class, so failures
 * get the default handling.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.http.ResponseCallback;
import com.za.youth.ui.profile.model.CpRelation;

class CpProfileCallback extends ResponseCallback<ApiResponse<CpRelation>> {
    final RewardPresenter presenter;

    CpProfileCallback(RewardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<CpRelation> response) {
        if (response != null && response.data != null) {
            presenter.view.showPhotos(response.data);
        }
    }

    @Override
    public void onFailure(String code, String message) {
        super.onFailure(code, message);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }
}
