/*
 * Reports the result of the clean request started by GreatHallPresenter.cleanUp to the item view.
 * The report is keyed by the type that request was sent with: items on success, the failure status
 * on a failure reply, and nothing on a thrown error.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.profile.model.ReceiveCountInfo;

/**
 * Clean-up callback for GreatHallPresenter. The type given at construction is the first argument
 * to both showItemsAt and showFailureAt.
 */
class ClaimObserver extends ResponseCallback<ApiResponse<ReceiveCountInfo>> {
    final GreatHallPresenter presenter;
    /**
     * Holds the type argument given to cleanUp and is final, so each request gets its own
     * observer.
     */
    final int rewardType;

    ClaimObserver(GreatHallPresenter presenter, int rewardType) {
        this.presenter = presenter;
        this.rewardType = rewardType;
    }

    @Override
    public void onSuccess(ApiResponse<ReceiveCountInfo> apiResponse) {
        // A null reply or null data makes no view call at all, so the view hears nothing back for
        // that request.
        if (apiResponse != null && apiResponse.data != null) {
            presenter.view.showItemsAt(rewardType, apiResponse.data);
        }
    }

    @Override
    public void onFailure(String status, String msg) {
        super.onFailure(status, msg);
        presenter.view.showFailureAt(rewardType, status);
    }

    @Override
    public void onError(Throwable e) {
        // Errors reach only the base handler, and no view method is called, unlike onFailure.
        super.onError(e);
    }
}
