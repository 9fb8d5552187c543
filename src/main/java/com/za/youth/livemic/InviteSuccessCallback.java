package com.za.youth.livemic;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;

/**
 *  上麦邀请成功回调
 */
public final class InviteSuccessCallback extends ResponseCallback<ApiResponse<ApiResponse.ApiResponseData>> {

    InviteSuccessCallback() {
    }

    @Override
    public void onSuccess(ApiResponse<ApiResponse.ApiResponseData> response) {
        // Clears the inviting flag after the server accepts the success notice.
        LiveMicInviter.isInviting = false;
    }

    /**
     * Unlike success and error, a failure response leaves LiveMicInviter.isInviting unchanged.
     */
    @Override
    public void onFailure(String s, String s1) {
        //no-op
    }

    @Override
    public void onError(Throwable e) {
        // Base error handling runs before the flag is cleared.
        super.onError(e);
        LiveMicInviter.isInviting = false;
    }
}
