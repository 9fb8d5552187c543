/*
 * Success callback for LiveRoomController.loadCoinRedPacket that hands the red packet detail to
 * the controller's view.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.RedPacketDetailEntity;

class CoinRedPacketSubscriber extends ResponseCallback<ApiResponse<RedPacketDetailEntity>> {
    final LiveRoomController presenter;

    CoinRedPacketSubscriber(LiveRoomController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<RedPacketDetailEntity> response) {
        // The data is passed on even when null, so showMessage must accept a missing body.
        presenter.view.showMessage(response.data);
    }
}
