/*
 * Delivers the result of GameEntryLoader.enterGame to the loader's view: room info with the anchor
 * id on success, or a code and message through onJoinFail on failure or error.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.GameRoomInfo;

class IntoGameSubscriber extends ResponseCallback<ApiResponse<GameRoomInfo>> {
    /**
     * Holds the anchorId given to GameEntryLoader.enterGame and is passed back unchanged in
     * onGameRoomInfo.
     */
    final long roomId;
    final GameEntryLoader loader;


    IntoGameSubscriber(GameEntryLoader loader, long roomId) {
        this.loader = loader;
        this.roomId = roomId;
    }

    @Override
    public void onSuccess(ApiResponse<GameRoomInfo> response) {
        // A missing response or body triggers no callback at all, neither success nor failure.
        if (response != null && response.data != null) {
            loader.view.onGameRoomInfo(response.data,roomId);
        }
    }

    @Override
    public void onFailure(String code, String message) {
        super.onFailure(code, message);
        loader.view.onJoinFail(code, message);
    }

    @Override
    public void onError(Throwable e) {
        // Transport errors are reported with code "-1" and the localized no-network string; unlike
        // onFailure, the base handler is not called.
        loader.view.onJoinFail("-1", App.getAppContext().getString(R.string.no_network_connected));
    }
}
