/*
 * Fetches a room's status for an AudioRoomView and gives the view's lifecycle provider to the
 * request builder, where the other presenters here pass null. AudioRoomStatusCallback delivers the
 * result to the view.
 */
package com.za.youth.ui.playground.presenter;

import com.za.youth.ui.playground.api.PlayGroundService;
import com.za.youth.ui.playground.view.AudioRoomView;
import com.talreren.network.NetworkManager;

public class AudioRoomStatusPresenter {
    AudioRoomView view;

    public AudioRoomStatusPresenter(AudioRoomView view) {
        this.view = view;
    }

    public void queryAudioRoomStatus(String roomId) {
        PlayGroundService service = NetworkManager.createService(PlayGroundService.class);
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.queryAudioRoomStatus(roomId))
                .subscribe(new AudioRoomStatusCallback(this));
    }
}
