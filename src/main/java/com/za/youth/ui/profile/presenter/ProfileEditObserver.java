/*
 * Stores and shows the editable profile returned to ProfileEditPresenter.loadMyProfile. The empty
 * overrides of onStart and onComplete replace whatever the base class does there, while failures
 * keep the inherited handling.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.profile.model.UserProfileDetail;

class ProfileEditObserver extends ResponseCallback<ApiResponse<UserProfileDetail>> {
    final ProfileEditPresenter presenter;

    ProfileEditObserver(ProfileEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(ApiResponse<UserProfileDetail> apiResponse) {
        // The model is written before the view, so getMyProfileData already returns the new data
        // while the view handles setData. A reply without data is shown as a network error.
        if (apiResponse.data != null) {
            presenter.model.setData(apiResponse.data);
            presenter.view.setData(apiResponse.data);
        } else {
            presenter.view.showNetworkError();
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    @Override
    public void onComplete() {
    }
}
