/*
 * Shows the MeteorRecords reply to GreatHallPresenter.loadRewardInfo as the view's header info. A
 * null reply or null data is skipped, and failures and errors go only to the base handling, so the
 * view is not called for them.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.profile.model.MeteorRecords;

class OrchardInfoObserver extends ResponseCallback<ApiResponse<MeteorRecords>> {
    final GreatHallPresenter presenter;

    OrchardInfoObserver(GreatHallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<MeteorRecords> apiResponse) {
        if (apiResponse != null && apiResponse.data != null) {
            presenter.view.showHeaderInfo(apiResponse.data);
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
