/*
 * Shows a CastleRoomInfo reply as the entry of a ProfilePresenter's view when both the reply and
 * its data are non-null. Its failure and error overrides only call the base class, so they behave
 * as if not overridden and leave the view untouched.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.profile.model.CastleRoomInfo;

class ProfileListObserver extends ResponseCallback<ApiResponse<CastleRoomInfo>> {
    final ProfilePresenter presenter;

    ProfileListObserver(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<CastleRoomInfo> apiResponse) {
        if (apiResponse != null && apiResponse.data != null) {
            presenter.view.showEntry(apiResponse.data);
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
