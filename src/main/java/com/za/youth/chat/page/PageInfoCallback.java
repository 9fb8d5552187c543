/*
 * On success it hands the response's LikeMessageSession to page.view.getMessagePageInfoSuc; a null
 * payload is dropped without notifying the view.
 */
package com.za.youth.chat.page;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.message.model.LikeMessageSession;

/**
 * Function: 回调
 */
class PageInfoCallback extends ResponseCallback<ApiResponse<LikeMessageSession>> {

    final ChatPresenter page;

    PageInfoCallback(ChatPresenter page) {
        this.page = page;
    }

    @Override
    public void onSuccess(ApiResponse<LikeMessageSession> result) {
        LikeMessageSession pageInfo = result.data;
        if (pageInfo == null) return;
        page.view.getMessagePageInfoSuc(pageInfo);
    }
}
