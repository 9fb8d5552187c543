/*
 * Turns the nearby-moments response for one page into a view state. A missing body shows the
 * network error view, an empty list on page 1 shows the empty state, and anything else goes to
 * showMoments. Failures and errors also show the network error view after the base class has
 * handled them.
 */
package com.za.youth.ui.moments.location.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.LoadingResponseCallback;
import com.za.youth.ui.moments.entity.MomentPage;
import com.talreren.base.util.CollectionUtils;

class LocationMomentsCallback extends LoadingResponseCallback<ApiResponse<MomentPage>> {

    /**
     * Page this request asked for; only page 1 can produce the empty state.
     */
    final int page;
    final LocationMomentsPresenter presenter;

    LocationMomentsCallback(LocationMomentsPresenter presenter, int page) {
        super();
        this.presenter = presenter;
        this.page = page;
    }

    @Override
    public void onSuccess(ApiResponse<MomentPage> response) {
        if (response == null || response.data == null) {
            presenter.view.showNetErrorView();
            return;
        }

        // An empty list on a later page still goes to showMoments, so the view gets an empty page
        // instead of the empty screen.
        if (CollectionUtils.isEmpty(response.data.list) && page == 1) {
            presenter.view.showEmpty();
            return;
        }

        presenter.view.showMoments(response.data);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure(String code, String msg) {
        super.onFailure(code, msg);
        presenter.view.showNetErrorView();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        presenter.view.showNetErrorView();
    }
}
