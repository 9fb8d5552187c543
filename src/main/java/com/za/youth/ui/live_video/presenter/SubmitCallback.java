/*
 * Handles the reply to KtvMusicPresenter.submitWant and always hides the progress that call
 * showed.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.SessionMessage;

/**
 * 提交想要的歌曲回调
 */
class SubmitCallback extends ResponseCallback<ApiResponse<SessionMessage>> {
    final KtvMusicPresenter presenter;

    SubmitCallback(KtvMusicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<SessionMessage> response) {
        // Runs for any successful reply, whatever its data holds.
        presenter.view.onSongListEmpty();
        presenter.view.hideProgress();
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        super.onFailure(errorCode, errorMessage);
        // The song id slot gets 0 because a submission carries no song.
        presenter.view.onSongFail(errorCode, errorMessage, 0);
        presenter.view.hideProgress();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // A thrown error has no server code or message to pass on.
        presenter.view.onSongFail("", null, 0);
        presenter.view.hideProgress();
    }
}
