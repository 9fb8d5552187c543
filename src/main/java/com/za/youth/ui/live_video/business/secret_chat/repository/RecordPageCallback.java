/*
 * Handles one page of chat records: a reply with data is cached in the repository's presenter
 * first and then shown by the view, with page 1 marking the first page. Both onComplete and
 * onError call the view's onComplete; onError and onFailure also call showError.
 */
package com.za.youth.ui.live_video.business.secret_chat.repository;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.business.secret_chat.model.UserListResult;

/**
 * 密聊记录分页请求的回调
 */

class RecordPageCallback extends ResponseCallback<ApiResponse<UserListResult>> {
    final ChatRecordRepository repository;
    /**
     * Holds the randomVcode passed to loadRecords; only the value 1 is treated as the first page.
     */
    final int page;

    RecordPageCallback(ChatRecordRepository repo, int randomVcode) {
        this.repository = repo;
        this.page = randomVcode;
    }

    @Override
    public void onSuccess(ApiResponse<UserListResult> response) {
        if (response.data != null) {
            // 缓存数据
            repository.presenter.attachView(response.data);
            // 通知展示
            repository.view.showRecords(response.data.list, page == 1, response.data.hasNext);
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        repository.view.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        repository.view.onComplete();
        repository.view.showError();
    }

    @Override
    public void onFailure(String code, String message) {
        super.onFailure(code, message);
        repository.view.showError();
    }
}
