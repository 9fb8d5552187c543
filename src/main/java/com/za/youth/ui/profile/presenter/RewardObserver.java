/*
 * Reports the outcome of RewardPresenter.cleanUp to the tag view. Success shows tags from a
 * non-null reply, a failure shows a message keyed by the stored type, and errors get only the base
 * handling.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.profile.model.ReceiveCountInfo;

class RewardObserver extends ResponseCallback<ApiResponse<ReceiveCountInfo>> {
    final RewardPresenter presenter;
    /**
     * Holds the type the clean request was sent with, since the failure callback itself receives
     * only status and message.
     */
    final int rewardType;

    RewardObserver(RewardPresenter presenter, int rewardType) {
        this.presenter = presenter;
        this.rewardType = rewardType;
    }

    @Override
    public void onSuccess(ApiResponse<ReceiveCountInfo> apiResponse) {
        if (apiResponse != null && apiResponse.data != null) {
            presenter.view.showTags(apiResponse.data);
        }
    }

    @Override
    public void onFailure(String status, String msg) {
        super.onFailure(status, msg);
        presenter.view.showMessage(rewardType, status);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }
}
