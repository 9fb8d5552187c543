/*
 * Handles the banner request result for the presenter: a body with a banner list goes to the
 * view's banner module, while a failure code or a thrown error runs the base handling first and
 * then shows the empty view.
 */
package com.za.youth.ui.discovery.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.discovery.entity.DiscoveryBannerResponse;

class BannerCallback extends ResponseCallback<ApiResponse<DiscoveryBannerResponse>> {

    final DiscoveryPresenter presenter;

    BannerCallback(DiscoveryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<DiscoveryBannerResponse> response) {
        // A null body or null banner list calls nothing on the view, so it stays as it was.
        if (response.data != null && response.data.bannerList != null) {
            presenter.view.showBannerModule(response.data);
        }
    }

    @Override
    public void onFailure(String errCode, String msg) {
        super.onFailure(errCode, msg);
        presenter.view.showEmptyView();
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        presenter.view.showEmptyView();
    }

}
