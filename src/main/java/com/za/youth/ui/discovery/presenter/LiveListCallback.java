/*
 * Handles the recommended-live request: a body with a room list goes to the view's live module,
 * while a missing body or list and a thrown error call showContent; a failure code runs only the
 * base handling.
 */
package com.za.youth.ui.discovery.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.discovery.entity.LiveListResponse;

class LiveListCallback extends ResponseCallback<ApiResponse<LiveListResponse>> {

    final DiscoveryPresenter presenter;

    LiveListCallback(DiscoveryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<LiveListResponse> response) {
        if (response.data != null && response.data.list != null) {
            presenter.view.showLiveModule(response.data);
        } else {
            presenter.view.showContent();
        }
    }

    @Override
    public void onFailure(String errCode, String msg) {
        // No view call here, so a failure code leaves the live section as it was.
        super.onFailure(errCode, msg);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        presenter.view.showContent();
    }

}
