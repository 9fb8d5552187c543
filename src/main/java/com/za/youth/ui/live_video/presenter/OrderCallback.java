/*
 * Reports the result of KtvMusicPresenter.orderSong to the view, passing along the ordered song's
 * id from the call in every outcome.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.SessionMessage;

/**
 * 点歌回调
 */
class OrderCallback extends ResponseCallback<ApiResponse<SessionMessage>> {
    final KtvMusicPresenter presenter;
    final long songId;

    OrderCallback(KtvMusicPresenter ktvMusicPresenter, long songId) {
        this.presenter = ktvMusicPresenter;
        this.songId = songId;
    }

    @Override
    public void onSuccess(ApiResponse<SessionMessage> response) {
        // A reply without data still reaches onSongLimit, with a null message.
        presenter.view.onSongLimit(response.data == null ? null : response.data.msg, songId);
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        super.onFailure(errorCode, errorMessage);
        presenter.view.onSongFail(errorCode, errorMessage, songId);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // A thrown error carries no server code or message, so an empty code and a null message
        // are passed.
        presenter.view.onSongFail("", null, songId);
    }
}
