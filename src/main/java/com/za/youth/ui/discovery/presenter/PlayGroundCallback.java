/*
 * Handles the playground request: a body with a game list goes to the view's playground module, a
 * missing body or list and a thrown error call hideLoading, and a failure code runs only the base
 * handling.
 */
package com.za.youth.ui.discovery.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.discovery.entity.PlayGroundInfoResponse;

class PlayGroundCallback extends ResponseCallback<ApiResponse<PlayGroundInfoResponse>> {

    final DiscoveryPresenter presenter;

    PlayGroundCallback(DiscoveryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<PlayGroundInfoResponse> response) {
        if (response.data != null && response.data.gameList != null) {
            presenter.view.showPlaygroundModule(response.data);
        } else {
            presenter.view.hideLoading();
        }
    }

    @Override
    public void onFailure(String errCode, String msg) {
        // Only onError and an empty success hide the loading state; this path leaves it unchanged.
        super.onFailure(errCode, msg);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        presenter.view.hideLoading();
    }

}
