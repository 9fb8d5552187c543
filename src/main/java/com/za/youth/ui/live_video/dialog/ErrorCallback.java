/*
 * Shows a toast with the reply's message, then unregisters and dismisses the owner dialog.
 */
package com.za.youth.ui.live_video.dialog;

import android.text.TextUtils;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.talreren.base.util.ToastUtils;

class ErrorCallback extends ResponseCallback<ApiResponse<ApiResponse.ApiResponseData>> {

    final LiveUserProfileDialog owner;

    ErrorCallback(LiveUserProfileDialog dialog) {
        super();
        owner = dialog;
    }

    @Override
    public void onSuccess(ApiResponse<ApiResponse.ApiResponseData> response) {
        // With null data or an empty msg, nothing is shown and the dialog stays open.
        if (response.data != null && !TextUtils.isEmpty(response.data.msg)) {
            ToastUtils.show(owner.getContext(), response.data.msg);
            owner.unregisterAndDismiss();
        }
    }
}
