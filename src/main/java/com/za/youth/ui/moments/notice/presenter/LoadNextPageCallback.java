/*
 * Handles the reply to a request sent with a cursor. Unlike the first-page handler, a missing
 * payload skips the view update instead of passing null. Failure and error show the network error
 * view, and finishing stops refreshing.
 */
package com.za.youth.ui.moments.notice.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.moments.notice.entity.MomentNoticePage;

class LoadNextPageCallback extends ResponseCallback<ApiResponse<MomentNoticePage>> {
    final MomentNoticePresenter presenter;

    LoadNextPageCallback(MomentNoticePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<MomentNoticePage> response) {
        if (response.data != null) {
            presenter.view.showNotices(response.data.list);
        }
        if (response.data != null &&
                response.data.list != null &&
                response.data.list.size() > 0) {
            // Moves the cursor to this page's last sid; an empty page keeps the old sid, so the
            // next load sends it again.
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
