/*
 * Handles the answer to one page request for the message list. On success it hands that page's
 * sessions to the presenter and allows loading more only when the server says a next page exists;
 * it then ends the loading state. On failure or error it runs the base handling first and then
 * calls the view's showRefresh. It reaches the view through presenter.view, so the presenter must
 * already hold one.
 */
package com.za.youth.ui.message.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.message.model.MessageSessionPage;

/**
 * One page of the server's message list: shown, and the list's loading state ended.
 */
class SessionPageCallback extends ResponseCallback<ApiResponse<MessageSessionPage>> {
    final MessageListPresenter presenter;

    final int page;

    final boolean isRefresh;

    SessionPageCallback(MessageListPresenter presenter, int page, boolean isRefresh) {
        this.presenter = presenter;
        this.page = page;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(ApiResponse<MessageSessionPage> response) {
        MessageSessionPage data = response.data;
        // The third argument is true only for a refresh of page 1 or lower, so a later page or a
        // plain load is never flagged. A missing body passes a null list.
        presenter.showMessages(false, data == null ? null : data.list, isRefresh && page <= 1);
        // A missing body turns loading more off.
        presenter.view.setLoadMoreEnabled(data != null && data.hasNext);
        presenter.view.showLoaded(true);
    }

    @Override
    public void onFailure(String code, String msg) {
        super.onFailure(code, msg);
        presenter.view.showRefresh(true);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        presenter.view.showRefresh(true);
    }
}
