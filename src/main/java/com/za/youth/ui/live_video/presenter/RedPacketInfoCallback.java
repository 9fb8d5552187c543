/*
 * Passes the red packet countdown reply from RedPacketPresenter.queryRedPacketInfo to the dialog
 * set through setRedPacketWindow, via onTimeCalibrated. That dialog has to be set before the reply
 * arrives.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.RedPacketCountdownEntity;

class RedPacketInfoCallback extends ResponseCallback<ApiResponse<RedPacketCountdownEntity>> {
    final RedPacketPresenter presenter;

    RedPacketInfoCallback(RedPacketPresenter redPacketPresenter) {
        this.presenter = redPacketPresenter;
    }

    @Override
    public void onSuccess(ApiResponse<RedPacketCountdownEntity> response) {
        presenter.redPacketWindow.onTimeCalibrated(response.data);
    }
}
