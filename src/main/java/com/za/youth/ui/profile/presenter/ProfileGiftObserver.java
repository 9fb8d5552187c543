/*
 * Hands a SeedWaterInfo reply to the badge display of a ProfilePresenter's view, skipping a null
 * reply or null data. Failures and errors fall through to the inherited ResponseCallback handling
 * with no view call.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.profile.model.SeedWaterInfo;

class ProfileGiftObserver extends ResponseCallback<ApiResponse<SeedWaterInfo>> {
    final ProfilePresenter presenter;

    ProfileGiftObserver(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<SeedWaterInfo> apiResponse) {
        if (apiResponse != null && apiResponse.data != null) {
            presenter.view.showBadge(apiResponse.data);
        }
    }
}
