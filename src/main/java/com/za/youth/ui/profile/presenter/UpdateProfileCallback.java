/*
 * Finishes a profile field update from EditProfilePresenter. On a reply with data it shows the
 * server message, stores a pending nickname, refreshes the view, logs a save event and posts any
 * queued event.
 */
package com.za.youth.ui.profile.presenter;

import android.text.TextUtils;

import com.za.youth.user.UserInfoManager;
import com.za.youth.event.EventBusUtil;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.http.ResponseCallback;
import com.za.youth.analytics3.PageEvent;
import com.talreren.base.util.ToastUtils;

/**
 * Reads presenter.nickname, pageName and eventTrack when the response arrives, so it sees whatever
 * the latest updateField set.
 */
class UpdateProfileCallback extends ResponseCallback<ApiResponse<ApiResponse.MsgData>> {
    final EditProfilePresenter presenter;

    UpdateProfileCallback(EditProfilePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Overridden with an empty body and no super call, as is onFinish.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(ApiResponse<ApiResponse.MsgData> response) {
        if (response.data != null) {
            ToastUtils.show(presenter.view.getContext(), response.data.msg);
            // Only type 1 sets a nickname, so other fields leave the stored user untouched. An
            // empty new nickname is also skipped.
            if (!TextUtils.isEmpty(presenter.nickname)) {
                UserInfoManager.getInstance().getUser().auditingNickname = presenter.nickname;
            }
            presenter.view.showContent();
            PageEvent.createResultEvent().setPageName(presenter.pageName).setElementName("SaveSuccess").send();
            // Set only by type 7, so only school edits post an event.
            if (presenter.eventTrack != null) {
                EventBusUtil.post(presenter.eventTrack);
            }
        }
    }

    /**
     * Shows a fixed toast text. onFailure is not overridden and stays with the base class.
     */
    @Override
    public void onError(Throwable throwable) {
        ToastUtils.show(presenter.view.getContext(), "修改失败");
    }

    @Override
    public void onFinish() {
    }
}
