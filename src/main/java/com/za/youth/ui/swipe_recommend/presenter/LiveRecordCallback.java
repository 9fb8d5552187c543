/*
 * Handles the live room stats response. It forwards non-null data to the view, returns early on
 * null data, and leaves errors to the inherited ResponseCallback handling.
 */
package com.za.youth.ui.swipe_recommend.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.profile.model.LiveRoomStats;

class LiveRecordCallback extends ResponseCallback<ApiResponse<LiveRoomStats>> {
    final SwipeRecommendPresenter presenter;

    LiveRecordCallback(SwipeRecommendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<LiveRoomStats> apiResponse) {
        if (apiResponse.data == null) {
            return;
        }

        presenter.view.showLiveRecord(apiResponse.data);
    }
}
