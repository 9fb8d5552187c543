/*
 * Handles the reply to one notice toggle and keeps the member id and the state that was requested.
 * A success with a non-empty message toasts it and applies the requested state to the view. A
 * server failure or a thrown error pushes the opposite state back instead.
 */
package com.za.youth.ui.followed.presenter;

import android.text.TextUtils;

import com.za.youth.App;
import com.za.youth.framework.net.ApiResponse;
import com.za.youth.framework.net.ResponseCallback;
import com.talreren.base.util.ToastUtils;

class NoticeCallback extends ResponseCallback<ApiResponse<ApiResponse.MsgData>> {

    final FollowPresenterImpl presenter;
    final long memberId;
    final boolean openNotice;

    NoticeCallback(FollowPresenterImpl presenter, long memberId, boolean openNotice) {
        this.presenter = presenter;
        this.memberId = memberId;
        this.openNotice = openNotice;
    }

    @Override
    public void onSuccess(ApiResponse<ApiResponse.MsgData> response) {
        // If data is null or its msg is empty, nothing is shown and the view keeps the state it
        // already has.
        if (response.data != null && !TextUtils.isEmpty(response.data.msg)) {
            ToastUtils.show(App.getAppContext(), response.data.msg);
            presenter.view.updateNoticeState(memberId, openNotice);
        }
    }

    @Override
    public void onFailure(String errorCode, String errorDesc) {
        super.onFailure(errorCode, errorDesc);
        presenter.view.updateNoticeState(memberId, !openNotice);
    }

    @Override
    public void onError(Throwable t) {
        presenter.view.updateNoticeState(memberId, !openNotice);
        // The failure text depends on the direction: one message for a failed open, another for a
        // failed close.
        ToastUtils.show(App.getAppContext(), openNotice ? "打开通知失败" : "关闭通知失败");
    }
}
