/*
 * Handles the server reply to an unfollow request. A reply with data broadcasts an unfollowed
 * event for the user, shows the server's message when it is not empty and reports success to the
 * listener. A server failure shows its error message and a transport error goes through the base
 * handling, and both report failure with the user id.
 */
package com.za.youth.util2;

import android.text.TextUtils;

import com.za.youth.App;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.FollowStatusEvent;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.talreren.base.util.ToastUtils;

final class UnfollowCallback extends ResponseCallback<ApiResponse<ApiResponse.MsgData>> {
    final long userId;
    final FollowManager.UnfollowListener listener;

    UnfollowCallback(long uid, FollowManager.UnfollowListener callbackHandler) {
        userId = uid;
        listener = callbackHandler;
    }

    @Override
    public void onSuccess(ApiResponse<ApiResponse.MsgData> response) {
        // A reply without data reports neither success nor failure to the listener.
        if (response.data != null) {
            EventBusUtil.post(new FollowStatusEvent(userId, false));
            if (!TextUtils.isEmpty(response.data.msg)) {
                ToastUtils.show(App.getAppContext(), response.data.msg);
            }
            if (listener != null) {
                listener.onUnfollowSuccess(userId);
            }
        }
    }

    @Override
    public void onFailure(String errCode, String errMsg) {
        ToastUtils.show(App.getAppContext(), errMsg);
        if (listener != null) {
            listener.onUnfollowFailed(userId);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // The base error handling runs before the listener is told of the failure.
        super.onError(throwable);
        if (listener != null) {
            listener.onUnfollowFailed(userId);
        }
    }
}
