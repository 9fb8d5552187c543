/*
 * Callback for the orchard growing-tip request started by loadOrchardTip. It passes the
 * SeedGrowthDetail to the view only when both the response and its data are non-null.
 */
package com.za.youth.ui.mine.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.profile.model.SeedGrowthDetail;

class OrchardTipObserver extends ResponseCallback<ApiResponse<SeedGrowthDetail>> {
    final MinePresenterImpl presenter;

    OrchardTipObserver(MinePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<SeedGrowthDetail> response) {
        if (response != null && response.data != null) {
            presenter.view.showOrchardTip(response.data);
        }
    }
}
