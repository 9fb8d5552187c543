/*
 * Passes the UserProfile loaded by ProfilePresenter.loadProfileInfo to the view's showGuide when
 * the response and payload are both non-null. Its failure and error overrides only call the base
 * class and add nothing of their own.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.http.ResponseCallback;
import com.za.youth.ui.profile.model.UserProfile;

class ProfileInfoCallback extends ResponseCallback<ApiResponse<UserProfile>> {
    final ProfilePresenter presenter;

    ProfileInfoCallback(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<UserProfile> response) {
        if (response != null && response.data != null) {
            presenter.view.showGuide(response.data);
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
