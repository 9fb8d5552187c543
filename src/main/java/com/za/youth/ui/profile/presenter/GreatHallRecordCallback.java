/*
 * Hands a ReceiveCountResult to the RewardPresenter's view through showGifts when both the
 * response and its payload are non-null; otherwise nothing reaches the view. The failure and error
 * overrides delegate to the base class without extra steps.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.http.ResponseCallback;
import com.za.youth.ui.profile.model.ReceiveCountResult;

class GreatHallRecordCallback extends ResponseCallback<ApiResponse<ReceiveCountResult>> {
    final RewardPresenter presenter;

    GreatHallRecordCallback(RewardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<ReceiveCountResult> response) {
        if (response != null && response.data != null) {
            presenter.view.showGifts(response.data);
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
