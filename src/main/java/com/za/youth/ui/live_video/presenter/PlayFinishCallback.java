/*
 * Handles the reply to KtvPlaybackController.finishPlay. A reply with data passes finishPlay's
 * selfStop flag to onSingStatus, and any failure or error calls onDismiss.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.SessionMessage;

/**
 * 结束点播回调
 */
class PlayFinishCallback extends ResponseCallback<ApiResponse<SessionMessage>> {
    final KtvPlaybackController controller;
    /**
     * Holds the selfStop argument of finishPlay, unchanged.
     */
    final boolean finished;

    PlayFinishCallback(KtvPlaybackController ktvPlaybackController, boolean finished) {
        this.controller = ktvPlaybackController;
        this.finished = finished;
    }

    @Override
    public void onSuccess(ApiResponse<SessionMessage> response) {
        // A successful reply without data calls nothing on the view.
        if (response.data != null) {
            controller.view.onSingStatus(finished);
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        super.onFailure(errorCode, errorMessage);
        controller.view.onDismiss();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        controller.view.onDismiss();
    }
}
