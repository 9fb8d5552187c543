/*
 * Handles the response to an invite-success notice. It clears LiveMicInviter.isInviting once the
 * request ends, whether it succeeds, fails or throws.
 */
package com.za.youth.livemic;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;

/**
 *  上麦邀请成功回调
 */
public final class InviteSuccessCallback extends ResponseCallback<ApiResponse<ApiResponse.ApiResponseData>> {

    /**
     * Package-private, so only livemic code creates it.
     */
    InviteSuccessCallback() {
    }

    @Override
    public void onSuccess(ApiResponse<ApiResponse.ApiResponseData> response) {
        LiveMicInviter.isInviting = false;
    }

    /**
     * Like success and error, a failure response clears LiveMicInviter.isInviting.
     */
    @Override
    public void onFailure(String code, String msg) {
        // The base failure handling runs first, and the flag is cleared after it.
        super.onFailure(code, msg);
        LiveMicInviter.isInviting = false;
    }

    @Override
    public void onError(Throwable e) {
        // As with a failure, the base handling runs before the flag is cleared.
        super.onError(e);
        LiveMicInviter.isInviting = false;
    }
}
