package com.za.youth.chat.page;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.profile.model.StatusIds;
import com.talreren.base.util.CollectionUtils;

/**
 * Function: 异常状态回调
 */
class ExceptionStatusCallback extends ResponseCallback<ApiResponse<StatusIds>> {

    final ChatPresenter page;

    ExceptionStatusCallback(ChatPresenter page) {
        this.page = page;
    }

    @Override
    public void onSuccess(ApiResponse<StatusIds> result) {
        StatusIds status = result.data;
        if (status == null) return;
        page.view.getExceptionStatusSuc(status);
        // The blocked flag is true only when the status list contains 0; an empty list sets it
        // false.
        if (CollectionUtils.isEmpty(status.status) || !status.status.contains(0)) {
            page.dataSource.setBlocked(false);
        } else {
            page.dataSource.setBlocked(true);
        }
    }
}
