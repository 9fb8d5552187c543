/*
 * Shows a CastleRooms reply from WorkshopPresenter as the view's profile, building on
 * LoadingResponseCallback. On a failure or an error the base handler runs first, and then the
 * view's loading indicator is hidden.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.LoadingResponseCallback;
import com.za.youth.ui.profile.model.CastleRooms;

class WorkshopObserver extends LoadingResponseCallback<ApiResponse<CastleRooms>> {
    final WorkshopPresenter presenter;

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        presenter.view.hideLoading();
    }

    WorkshopObserver(WorkshopPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<CastleRooms> apiResponse) {
        // Unlike onFailure and onError, success makes no hideLoading call here and passes data as
        // is.
        presenter.view.showProfile(apiResponse.data);
    }

    @Override
    public void onFailure(String errCode, String errMsg) {
        super.onFailure(errCode,errMsg);
        presenter.view.hideLoading();
    }
}
