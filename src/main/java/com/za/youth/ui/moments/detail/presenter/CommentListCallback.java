/*
 * Receives one page of comments for a moment and passes it to both the view and the comment store
 * held by the owning CommentListModel. Failures and errors only run the base loading-callback
 * handling.
 */
package com.za.youth.ui.moments.detail.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.LoadingResponseCallback;
import com.za.youth.ui.moments.entity.MomentComment;
import com.za.youth.ui.moments.entity.MomentPagedList;

class CommentListCallback extends LoadingResponseCallback<ApiResponse<MomentPagedList<MomentComment>>> {
    final CommentListModel model;

    CommentListCallback(CommentListModel commentListModel) {
        model = commentListModel;
    }

    @Override
    public void onSuccess(ApiResponse<MomentPagedList<MomentComment>> data) {
        // data.data is read without a check, so a success must carry a page.
        model.view.showComments(data.data.list);
        model.presenter.addComments(data.data);
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        super.onFailure(errorCode, errorMsg);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }
}
