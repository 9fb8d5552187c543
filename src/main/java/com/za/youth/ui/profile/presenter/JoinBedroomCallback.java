/*
 * Subscribed by ProfilePresenter.joinBedroom. Its success handler is empty, so a successful reply
 * changes nothing here, and other outcomes fall to the base class.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.http.ResponseCallback;

class JoinBedroomCallback extends ResponseCallback<ApiResponse<ApiResponse.ApiResponseData>> {
    final ProfilePresenter presenter;

    JoinBedroomCallback(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<ApiResponse.ApiResponseData> response) {
    }
}
