/*
 * Subscribes to a ProfilePresenter request whose reply is dropped on success. Failures, errors,
 * start and completion keep the inherited ResponseCallback behaviour.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;

class ProfileNoopObserver extends ResponseCallback<ApiResponse<ApiResponse.ApiResponseData>> {
    final ProfilePresenter presenter;

    ProfileNoopObserver(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<ApiResponse.ApiResponseData> apiResponse) {
        // The result is not used
    }
}
