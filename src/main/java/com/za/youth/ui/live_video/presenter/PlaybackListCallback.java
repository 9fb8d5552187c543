/*
 * Handles the reply to KtvPlaybackController.loadFirstPage. A non-null list goes to onSingList
 * with its next-page flag and count, and then the controller's page advances. A failure or error
 * asks the view to refresh through onListRefresh.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.SongListResult;

/**
 * 分页回调
 */
class PlaybackListCallback extends ResponseCallback<ApiResponse<SongListResult>> {
    final KtvPlaybackController controller;

    PlaybackListCallback(KtvPlaybackController ktvPlaybackController) {
        this.controller = ktvPlaybackController;
    }

    @Override
    public void onSuccess(ApiResponse<SongListResult> response) {
        SongListResult result = response.data;
        if (result != null && result.list != null) {
            controller.view.onSingList(result.list, result.hasNext, result.count);
            // Runs even for an empty list, taking page from 1 to 2.
            controller.page++;
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        super.onFailure(errorCode, errorMessage);
        controller.view.onListRefresh();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        controller.view.onListRefresh();
    }
}
