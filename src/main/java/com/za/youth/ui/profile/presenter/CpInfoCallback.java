/*
 * Handles the CP relation response from ProfilePresenter.loadCpInfo and shows it through the
 * view's showPhotoUpdate, together with the flag given at construction. Failure and error go
 * straight to the base class handlers.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.http.ResponseCallback;
import com.za.youth.ui.profile.model.CpRelation;

class CpInfoCallback extends ResponseCallback<ApiResponse<CpRelation>> {
    final ProfilePresenter presenter;
    /**
     * Copied from loadCpInfo's flag argument. loadCpInfoOnly always passes true.
     */
    final boolean flag;

    CpInfoCallback(ProfilePresenter presenter, boolean flag) {
        this.presenter = presenter;
        this.flag = flag;
    }

    @Override
    public void onSuccess(ApiResponse<CpRelation> response) {
        if (response != null && response.data != null) {
            presenter.view.showPhotoUpdate(response.data, flag);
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
