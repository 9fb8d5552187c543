/*
 * Handles the reply to KtvPlaybackController.playSong. When the reply carries data, the session id
 * goes to the view and a result event is sent with the song's id as content id. A failure sends
 * the server message to onCoinNum; a thrown error sends null.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.analytics3.PageEvent;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.SessionMessage;
import com.za.youth.ui.live_video.entity.SongInfo;

/**
 * 点播歌曲回调
 */
class PlayCallback extends ResponseCallback<ApiResponse<SessionMessage>> {
    final KtvPlaybackController controller;
    final SongInfo songInfo;

    PlayCallback(KtvPlaybackController ktvPlaybackController, SongInfo songInfo) {
        this.controller = ktvPlaybackController;
        this.songInfo = songInfo;
    }

    @Override
    public void onSuccess(ApiResponse<SessionMessage> response) {
        SessionMessage result = response.data;
        // With no data the view gets no callback and no event is sent.
        if (result != null) {
            controller.view.onItemSelected(result.sessionID);
            // Sent only after the view has the session id, using the SongInfo kept from the
            // playSong call.
            PageEvent.createResultEvent()
                    .setPageName("LoginPage")
                    .setElementName("PlayRecord")
                    .setContentId(Long.valueOf(songInfo.songId))
                    .send();
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        super.onFailure(errorCode, errorMessage);
        // The view gets either a session id or the server's error message through onItemSelected and onCoinNum.
        controller.view.onCoinNum(errorMessage);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        controller.view.onCoinNum(null);
    }
}
