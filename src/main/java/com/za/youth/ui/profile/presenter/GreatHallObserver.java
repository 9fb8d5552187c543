/*
 * Receives the reply to GreatHallPresenter.joinGreatHall and passes its HeartValueInfo payload to
 * the view's banner. Failures and errors go only to the base ResponseCallback handling, and the
 * view gets no call for them.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.profile.model.HeartValueInfo;

class GreatHallObserver extends ResponseCallback<ApiResponse<HeartValueInfo>> {
    final GreatHallPresenter presenter;

    GreatHallObserver(GreatHallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<HeartValueInfo> apiResponse) {
        // With no null check, showBanner receives data as is, null included.
        presenter.view.showBanner(apiResponse.data);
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
