/*
 * Response callback for the intoGame request sent by GameManager.joinGame: a failed response runs
 * the base handling and then closes the open GameActivity through the manager, while an error only
 * reaches the base handling.
 */
package com.za.youth.ui.live_game;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.GameRoomInfo;

class GameEnterCallback extends ResponseCallback<ApiResponse<GameRoomInfo>> {

    final GameManager manager;

    GameEnterCallback(GameManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        super.onFailure(errorCode, errorMessage);
        manager.closeGameActivity();
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
    }

    @Override
    public void onSuccess(ApiResponse<GameRoomInfo> response) {

    }
}
