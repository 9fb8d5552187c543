/*
 * Handles the reply to a request sent without a cursor. The page's list, or null when the payload
 * is missing, goes to the view, and the last notice's sid becomes the holder's cursor. Failure and
 * error both show the network error view, and finishing stops refreshing.
 */
package com.za.youth.ui.moments.notice.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.moments.notice.entity.MomentNoticePage;

class LoadFirstPageCallback extends ResponseCallback<ApiResponse<MomentNoticePage>> {
    final MomentNoticePresenter presenter;

    LoadFirstPageCallback(MomentNoticePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<MomentNoticePage> response) {
        presenter.view.showNotices(response.data != null ? response.data.list : null);
        if (response.data != null &&
                response.data.list != null &&
                response.data.list.size() > 0) {
            // An empty page leaves the cursor empty, so the next load is again a first-page
            // request.
            presenter.cache.setKeyword(response.data.list.get(response.data.list.size() - 1).sid);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        presenter.view.stopRefreshing();
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        presenter.view.showNetErrorView();
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.showNetErrorView();
    }
}
