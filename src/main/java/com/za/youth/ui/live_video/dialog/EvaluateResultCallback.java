/*
 * Handles the reply to a queen-heart evaluation request sent by QueenHeartEffectWindow. A non-null
 * response shows a success toast and dismisses the window.
 */
package com.za.youth.ui.live_video.dialog;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.talreren.base.util.ToastUtils;

class EvaluateResultCallback extends ResponseCallback<ApiResponse<ApiResponse.ApiResponseData>> {
    final QueenHeartEffectWindow owner;

    EvaluateResultCallback(QueenHeartEffectWindow effectWindow) {
        this.owner = effectWindow;
    }

    @Override
    public void onSuccess(ApiResponse<ApiResponse.ApiResponseData> response) {
        // A null response does nothing and leaves the window open; failures and errors only reach
        // the base handling.
        if (response != null) {
            ToastUtils.toast(this.owner.getHostContext(), "评定成功");
            this.owner.dismiss();
        }
    }

    @Override
    public void onFailure(String s, String s2) {
        super.onFailure(s, s2);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }
}
