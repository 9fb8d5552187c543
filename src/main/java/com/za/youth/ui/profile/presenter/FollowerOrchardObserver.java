/*
 * Routes the result of a follower orchard page request to the card view. Success shows the cards,
 * a failure reply triggers refreshList, and a thrown error shows the network error view, each
 * after the base handler where one is called.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.profile.model.SeedCastleInfoList;

class FollowerOrchardObserver extends ResponseCallback<ApiResponse<SeedCastleInfoList>> {
    final FollowerOrchardPresenter presenter;

    FollowerOrchardObserver(FollowerOrchardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<SeedCastleInfoList> apiResponse) {
        // Unlike CastleObserver there is no null check, so showCards receives data exactly as it
        // arrived.
        presenter.view.showCards(apiResponse.data);
    }

    @Override
    public void onFailure(String status, String msg) {
        super.onFailure(status, msg);
        presenter.view.refreshList();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        presenter.view.showNetErrorView();
    }
}
