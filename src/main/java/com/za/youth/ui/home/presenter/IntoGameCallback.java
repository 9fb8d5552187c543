/*
 * Handles the enter-game reply by passing its room info to the view's onLiveRoomEntered; failures
 * only get the base class handling.
 */
package com.za.youth.ui.home.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.GameRoomInfo;

class IntoGameCallback extends ResponseCallback<ApiResponse<GameRoomInfo>> {
    final GamePresenter presenter;

    IntoGameCallback(GamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<GameRoomInfo> response) {
        if (response == null) {
            return;
        }
        // Only the response is null-checked; its data goes to the view as is, null included.
        presenter.view.onLiveRoomEntered(response.data);
    }

    @Override
    public void onFailure(String code, String message) {

        super.onFailure(code, message);
    }

    @Override
    public void onError(Throwable ex) {
        super.onError(ex);

    }
}
