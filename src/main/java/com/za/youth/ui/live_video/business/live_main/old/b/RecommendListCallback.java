/*
 * Chooses how a recommend-list page for LiveMainPresenter is shown, using the page number held as
 * liveType and the response's isLiveInTime flag. Failures and errors end the refresh state
 * instead.
 */
package com.za.youth.ui.live_video.business.live_main.old.b;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.business.live_main.model.LiveHomeData;

class RecommendListCallback extends ResponseCallback<ApiResponse<LiveHomeData>> {
    final LiveMainPresenter presenter;
    final int liveType;

    RecommendListCallback(LiveMainPresenter presenter, int liveType) {
        this.presenter = presenter;
        this.liveType = liveType;
    }

    @Override
    public void onSuccess(ApiResponse<LiveHomeData> liveHomeApiResponse) {
        if (liveHomeApiResponse.data != null) {
            // Only page 1 with isLiveInTime false goes to showRecommend. For example, page 1 with
            // isLiveInTime true, or any page 2, goes to showRecommendItem, whose flag is true only
            // for page 1.
            if (this.liveType == 1 && !liveHomeApiResponse.data.isLiveInTime) {
                presenter.view.showRecommend(liveHomeApiResponse.data);
            } else {
                presenter.view.showRecommendItem(liveHomeApiResponse.data, this.liveType == 1);
            }
        }
    }

    @Override
    public void onFailure(String code, String description) {
        super.onFailure(code, description);
        // Failure and error both end the refresh after base handling; a success with null data
        // does not.
        presenter.view.onRefreshComplete();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        presenter.view.onRefreshComplete();
    }
}
