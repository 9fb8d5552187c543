/*
 * Passes room status from the reply to RoomPresenter's view through showRoomStatus and skips the
 * call when the reply has no data. Failures use ResponseCallback defaults.
 */
package com.za.youth.ui.playground.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.playground.entity.AudioListEntity;

class RoomStatusCallback extends ResponseCallback<ApiResponse<AudioListEntity>> {
    final RoomPresenter presenter;

    RoomStatusCallback(RoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<AudioListEntity> response) {
        if (response.data != null) {
            presenter.view.showRoomStatus(response.data);
        }
    }

}
