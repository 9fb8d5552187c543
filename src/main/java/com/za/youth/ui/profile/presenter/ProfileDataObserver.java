/*
 * Passes a SeedGrowthDetail reply to the visitors display of a ProfilePresenter's view, skipping a
 * null reply or null data. Failures and errors are not overridden, so the inherited
 * ResponseCallback handling applies.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.profile.model.SeedGrowthDetail;

class ProfileDataObserver extends ResponseCallback<ApiResponse<SeedGrowthDetail>> {
    final ProfilePresenter presenter;

    ProfileDataObserver(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<SeedGrowthDetail> apiResponse) {
        if (apiResponse != null && apiResponse.data != null) {
            presenter.view.showVisitors(apiResponse.data);
        }
    }
}
