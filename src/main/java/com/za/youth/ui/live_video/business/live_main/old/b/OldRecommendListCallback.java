/*
 * Delivers a recommend-list page to the LiveMainView, and ends the refresh state when the request
 * fails or errors.
 */
package com.za.youth.ui.live_video.business.live_main.old.b;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.business.live_main.model.LiveHomeData;

class OldRecommendListCallback extends ResponseCallback<ApiResponse<LiveHomeData>> {
    final OldLiveMainPresenter presenter;
    /**
     * Holds the requested page number, so liveType == 1 means page 1.
     */
    final int liveType;

    OldRecommendListCallback(OldLiveMainPresenter presenter, int liveType) {
        this.presenter = presenter;
        this.liveType = liveType;
    }

    @Override
    public void onSuccess(ApiResponse<LiveHomeData> response) {
        if (response.data != null) {
            // Null data is dropped without ending the refresh; the flag tells showList whether
            // this is page 1.
            presenter.view.showList(response.data, this.liveType == 1);
        }
    }

    @Override
    public void onFailure(String code, String description) {
        super.onFailure(code, description);
        // Failure and error both end the refresh state once the base class has handled them.
        presenter.view.onRefreshComplete();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        presenter.view.onRefreshComplete();
    }
}
