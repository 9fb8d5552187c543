/*
 * Answers LuckRedPacketPresenter.robLuckRedPacket. A reply with data goes to the RoomCallback view
 * as red packet details. A server failure runs the base handling and then calls onRoomClosed,
 * passing on no error details.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.RedPacketDetailEntity;

class LuckRedPacketRobCallback extends ResponseCallback<ApiResponse<RedPacketDetailEntity>> {

    final LuckRedPacketPresenter presenter;

    LuckRedPacketRobCallback(LuckRedPacketPresenter luckRedPacketPresenter) {
        this.presenter = luckRedPacketPresenter;
    }

    @Override
    public void onSuccess(ApiResponse<RedPacketDetailEntity> response) {
        if (response != null && response.data != null) {
            presenter.view.onRedPacketDetail(response.data);
        }
    }

    @Override
    public void onFailure(String errorCode, String errorDesc) {
        super.onFailure(errorCode, errorDesc);
        presenter.view.onRoomClosed();
    }

    @Override
    public void onError(Throwable throwable) {
        // A thrown error gets only the base handling, and the view is not told.
        super.onError(throwable);
    }
}
