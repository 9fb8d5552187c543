/*
 * Shows the ReceiveCountResult reply to GreatHallPresenter.receiveReward as the view's gift list
 * when the reply and its data are non-null. Failures and errors only run the base handling and
 * make no view call.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.profile.model.ReceiveCountResult;

class RewardListObserver extends ResponseCallback<ApiResponse<ReceiveCountResult>> {
    final GreatHallPresenter presenter;

    RewardListObserver(GreatHallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<ReceiveCountResult> apiResponse) {
        if (apiResponse != null && apiResponse.data != null) {
            presenter.view.showGiftsList(apiResponse.data);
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
