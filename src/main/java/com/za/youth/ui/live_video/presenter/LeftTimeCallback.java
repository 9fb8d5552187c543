/*
 * Forwards the leftTime of a countdown reply that has data to the view of its InviteRequest,
 * through onAccountId. Failures and errors get only the base ResponseCallback handling.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.CountdownInfo;

class LeftTimeCallback extends ResponseCallback<ApiResponse<CountdownInfo>> {
    final InviteRequest view;

    LeftTimeCallback(InviteRequest inviteRequest) {
        this.view = inviteRequest;
    }

    @Override
    public void onSuccess(ApiResponse<CountdownInfo> response) {
        if (response != null && response.data != null) {
            // Only leftTime is used from the CountdownInfo.
            view.view.onAccountId(response.data.leftTime);
        }
    }

    @Override
    public void onFailure(String errorCode, String errorDesc) {
        super.onFailure(errorCode, errorDesc);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }
}
