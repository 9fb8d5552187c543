/*
 * Handles the server reply to a follow request. A reply with data broadcasts a followed event for
 * the user, shows the server's message, gives the listener the new follow status and sends an
 * analytics event tagged with the source page and that status. onFinish then tells the listener
 * the request is over.
 */
package com.za.youth.util2;

import com.za.youth.App;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.FollowStatusEvent;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.ui.profile.model.OperationResult;
import com.talreren.base.util.ToastUtils;

final class FollowCallback extends ResponseCallback<ApiResponse<OperationResult>> {
    final long followedUserId;
    final FollowManager.FollowListener listener;
    final int fromPage;

    FollowCallback(long userId, FollowManager.FollowListener callbackHandler, int pageCode) {
        followedUserId = userId;
        listener = callbackHandler;
        fromPage = pageCode;
    }

    @Override
    public void onSuccess(ApiResponse<OperationResult> response) {
        // A null reply or missing data skips every side effect, including the listener's success
        // call and the analytics event.
        if (response != null && response.data != null) {
            EventBusUtil.post(new FollowStatusEvent(followedUserId, true));
            ToastUtils.show(App.getAppContext(), response.data.msg);
            if (listener != null) {
                listener.onFollowSuccess(followedUserId, response.data.status);
            }

            // 关注成功
            AccessPointEvent.newInstance().setResourceKey("SFFollow").setAccessPoint(1).setAccessPointDesc("关注成功").setExtInt1(fromPage).setExtInt2(response.data.status).setExtString1(String.valueOf(followedUserId)).send();
        }
    }

    @Override
    public void onFinish() {
        // The base finish handling runs before the listener is told.
        super.onFinish();
        if (listener != null) {
            listener.onFollowFinished();
        }
    }
}
