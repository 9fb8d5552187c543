/*
 * Turns the reply to one follow-list page request into calls on the presenter's view. The page
 * number given at construction decides whether an empty result means an empty screen.
 */
package com.za.youth.ui.followed.presenter;

import com.za.youth.framework.net.ApiResponse;
import com.za.youth.framework.net.ResponseCallback;
import com.za.youth.ui.followed.bean.FollowUserPage;

import java.util.ArrayList;

class FollowListCallback extends ResponseCallback<ApiResponse<FollowUserPage>> {

    final FollowPresenterImpl presenter;
    final int page;

    FollowListCallback(FollowPresenterImpl presenter, int page) {
        this.presenter = presenter;
        this.page = page;
    }

    @Override
    public void onSuccess(ApiResponse<FollowUserPage> response) {
        // Set from hasNext before the empty check, so an empty first page still updates load-more;
        // response.data must be non-null here.
        presenter.view.setLoadMoreEnable(response.data.hasNext);
        ArrayList<FollowUserPage.FollowUser> followUsers = response.data.list;
        // Only page 1 shows the empty state; a null or empty list on a later page is still passed
        // to showFollowList.
        if (page == 1 && (followUsers == null || followUsers.isEmpty())) {
            presenter.view.showEmpty();
            return;
        }
        presenter.view.showFollowList(followUsers);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        presenter.view.stopLoading();
    }

    @Override
    public void onFailure(String errorCode, String errorDesc) {
        // Server-reported failures and thrown errors both end in the same network error view.
        presenter.view.showNetErrorView();
    }

    @Override
    public void onError(Throwable t) {
        presenter.view.showNetErrorView();
    }
}
