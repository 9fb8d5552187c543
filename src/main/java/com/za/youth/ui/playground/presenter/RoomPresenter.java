/*
 * Handles requests made from inside a game room: querying its status, leaving it, changing the
 * user's mic status and asking for another round. Each method builds a fresh service and sends its
 * request with no lifecycle provider. A callback holding this presenter routes the reply to the
 * GameRoomView.
 */
package com.za.youth.ui.playground.presenter;

import com.za.youth.ui.playground.api.PlayGroundService;
import com.za.youth.ui.playground.view.GameRoomView;
import com.talreren.network.NetworkManager;

import com.trello.rxlifecycle2.LifecycleProvider;

public class RoomPresenter {
    GameRoomView view;

    public RoomPresenter(GameRoomView view) {
        this.view = view;
    }

    /**
     * Uses the same endpoint as AudioRoomStatusPresenter but reports through showRoomStatus on a
     * GameRoomView.
     */
    public void queryRoomStatus(String roomId) {
        PlayGroundService service = NetworkManager.createService(PlayGroundService.class);
        NetworkManager.newLifecycleRequestBuilder((LifecycleProvider) null)
                .createCall(service.queryAudioRoomStatus(roomId))
                .subscribe(new RoomStatusCallback(this));
    }

    /**
     * Shorthand for leaving with refresh set to false and exitMatch set to 0.
     */
    public void leaveRoom(String roomId) {
        leaveRoom(roomId, false);
    }

    public void leaveRoom(String roomId, boolean refresh) {
        leaveRoom(roomId, refresh, 0);
    }

    /**
     * 离开房间
     *
     * @param roomId
     * @param refresh   回调时原样传回
     * @param exitMatch 退出匹配参数
     */
    public void leaveRoom(String roomId, boolean refresh, int exitMatch) {
        PlayGroundService service = NetworkManager.createService(PlayGroundService.class);
        // refresh is not sent to the server; LeaveRoomCallback keeps it and hands it back along
        // with exitMatch once the reply has data.
        NetworkManager.newLifecycleRequestBuilder((LifecycleProvider) null)
                .createCall(service.leaveRoom(roomId, exitMatch))
                .subscribe(new LeaveRoomCallback(this, refresh, exitMatch));
    }

    /**
     * 更新麦状态
     *
     * @param micStatus 麦状态
     * @param roomId 房间id
     */
    public void updateMicStatus(int micStatus, String roomId) {
        PlayGroundService service = NetworkManager.createService(PlayGroundService.class);
        // MicStatusCallback keeps micStatus because the view is told that value, not one taken
        // from the reply.
        NetworkManager.newLifecycleRequestBuilder((LifecycleProvider) null)
                .createCall(service.updateMicStatus(micStatus, roomId))
                .subscribe(new MicStatusCallback(this, micStatus));
    }

    public void roundAgain(String roomID, long gameID, int groupID) {
        PlayGroundService service = NetworkManager.createService(PlayGroundService.class);
        NetworkManager.newLifecycleRequestBuilder((LifecycleProvider) null)
                .createCall(service.roundAgain(roomID, gameID, groupID))
                .subscribe(new RoundAgainCallback(this));
    }
}
