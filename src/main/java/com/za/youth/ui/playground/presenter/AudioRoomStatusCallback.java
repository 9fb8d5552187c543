/*
 * Receives the room status reply for AudioRoomStatusPresenter and hands the status list to its
 * view.
 */
package com.za.youth.ui.playground.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.playground.entity.AudioListEntity;

class AudioRoomStatusCallback extends ResponseCallback<ApiResponse<AudioListEntity>> {
    final AudioRoomStatusPresenter presenter;

    AudioRoomStatusCallback(AudioRoomStatusPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<AudioListEntity> response) {
        // A reply without data causes no view call, and failures fall to the ResponseCallback
        // defaults because none are overridden.
        if (response.data != null) {
            presenter.view.showAudioRoomStatus(response.data);
        }
    }
}
