/*
 * Turns a successful product response into three view calls, in this order: the product list with
 * the guard status, then the privileges, then the header info.
 */
package com.za.youth.ui.live_video.business.guard.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.vipcenter.entity.VipCenterData;

class ProductSubscriber extends ResponseCallback<ApiResponse<VipCenterData>> {

    final GuardPresenter presenter;

    ProductSubscriber(GuardPresenter guardPresenter) {
        presenter = guardPresenter;
    }


    @Override
    public void onSuccess(ApiResponse<VipCenterData> apiResponse) {
        // A null data field skips all three calls and leaves the screen as it was.
        if (apiResponse.data != null) {
            // statusCode 0 counts as guarding, the same test showProductInfo uses to show the end
            // date.
            presenter.view.showGuardList(apiResponse.data.currentDuration.statusCode == 0,
                    apiResponse.data.products);
            presenter.view.showPrivilegeList(apiResponse.data.privileges);
            presenter.view.showProductInfo(apiResponse.data.currentDuration);
        }
    }
}
