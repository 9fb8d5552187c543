package com.za.youth.ui.live_video.business.secret_chat.repository;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.business.secret_chat.model.ChatStatus;
import com.talreren.base.util.LoadingToast;

/**
 * 设置提醒状态的回调
 */
class NoticeStatusCallback extends ResponseCallback<ApiResponse<ChatStatus>> {
    /**
     * Gives access to the view for both the status update and the toast context.
     */
    final SecretChatInitRepository repository;

    NoticeStatusCallback(SecretChatInitRepository repo) {
        this.repository = repo;
    }

    @Override
    public void onSuccess(ApiResponse<ChatStatus> response) {
        // With null data, setNoticeStatus is not called.
        if (response.data != null) {
            repository.view.setNoticeStatus(response.data);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The loading toast is shown when the request starts and is paired with the hide in
        // onFinish; both fetch the context from the view at that moment.
        LoadingToast.show(repository.view.getContext());
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Closes the toast opened in onStart, so the view must still supply a context at this
        // point.
        LoadingToast.hide(repository.view.getContext());
    }
}
