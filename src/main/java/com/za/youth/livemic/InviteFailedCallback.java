/*
 * Handles the response to an invite-failed notice. It ignores success, leaves failures and errors
 * to ResponseCallback, and never touches LiveMicInviter.isInviting.
 */
package com.za.youth.livemic;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;

/**
 *  上麦邀请失败回调
 */
public final class InviteFailedCallback extends ResponseCallback<ApiResponse<ApiResponse.ApiResponseData>> {

    /**
     * Package-private, so only livemic code creates it.
     */
    InviteFailedCallback() {
    }

    @Override
    public void onSuccess(ApiResponse<ApiResponse.ApiResponseData> response) {
    }
}
