/*
 * Handles the start-live response for LiveStartPresenter. On success it stores the room in the
 * presenter and reports the anchor's queen flag to the view. Failures and errors both end in
 * onLiveStartFailed after the base callback has run.
 */
package com.za.youth.ui.live_video.business.live_start.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.business.live_start.model.LiveRoomInfo;

class StartLiveObserver extends ResponseCallback<ApiResponse<LiveRoomInfo>> {

    final LiveStartPresenter presenter;

    StartLiveObserver(LiveStartPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<LiveRoomInfo> response) {
        // A response without data is dropped, so the view hears neither success nor failure.
        if (response.data == null) {
            return;
        }

        presenter.liveStartInfo = response.data;

        // Takes the flag from the first user marked as anchor and stays false if there is none.
        // For example, users [viewer, anchor with flag true] give true.
        boolean isQueenOpen = false;
        for (int i = 0; i < response.data.liveRoomUsers.length; i++) {
            if (response.data.liveRoomUsers[i].anchor) {
                isQueenOpen = response.data.liveRoomUsers[i].isQueenOpen;
                break;
            }
        }
        presenter.view.onLiveStarted(isQueenOpen, presenter.liveStartInfo);
    }

    @Override
    public void onFailure(String error, String errorMessage) {
        super.onFailure(error, errorMessage);
        presenter.view.onLiveStartFailed();
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        presenter.view.onLiveStartFailed();
    }
}
