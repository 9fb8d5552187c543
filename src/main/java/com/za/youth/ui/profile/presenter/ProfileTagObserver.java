/*
 * Displays a CastleMessageMap reply as a tip in a ProfilePresenter's view when the reply and its
 * data are non-null. The failure and error overrides only defer to the base class, so no tip is
 * shown or cleared for them.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.profile.model.CastleMessageMap;

class ProfileTagObserver extends ResponseCallback<ApiResponse<CastleMessageMap>> {
    final ProfilePresenter presenter;

    ProfileTagObserver(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<CastleMessageMap> apiResponse) {
        if (apiResponse != null && apiResponse.data != null) {
            presenter.view.showTip(apiResponse.data);
        }
    }

    @Override
    public void onFailure(String status, String msg) {
        super.onFailure(status, msg);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }
}
