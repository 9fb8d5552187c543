/*
 * Passes a page of visitor briefs to the list view and sets how a failed load ends. A failure
 * reply calls onComplete, and a thrown error shows the network error view.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.profile.model.UserBrief;

class VisitorListObserver extends ResponseCallback<ApiResponse<ApiResponse.ListData<UserBrief>>> {
    final VisitorPresenter presenter;
    /**
     * Holds the page number VisitorPresenter requested.
     */
    final int pageType;

    VisitorListObserver(VisitorPresenter presenter, int pageType) {
        this.presenter = presenter;
        this.pageType = pageType;
    }

    @Override
    public void onSuccess(ApiResponse<ApiResponse.ListData<UserBrief>> apiResponse) {
        ApiResponse.ListData listData = apiResponse.data;
        // Both data and its list must be non-null, and pageType == 1 becomes the showList flag:
        // loadVisitors(1) gives true and loadVisitors(2) gives false.
        if (listData != null && apiResponse.data.list != null) {
            presenter.view.showList(pageType == 1, apiResponse.data.list);
        }
    }

    @Override
    public void onFailure(String status, String msg) {
        super.onFailure(status, msg);
        presenter.view.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        presenter.view.showNetErrorView();
    }
}
