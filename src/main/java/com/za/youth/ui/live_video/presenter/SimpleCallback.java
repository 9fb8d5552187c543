/*
 * Does not read the reply data. Any non-null data triggers onInviteEnd on the view of its
 * InviteRequest, and failures or errors get only the base ResponseCallback handling.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;

class SimpleCallback extends ResponseCallback<ApiResponse> {
    final InviteRequest view;

    SimpleCallback(InviteRequest inviteRequest) {
        this.view = inviteRequest;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (response != null && response.data != null) {
            view.view.onInviteEnd();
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
