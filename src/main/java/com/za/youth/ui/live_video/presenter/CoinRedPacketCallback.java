/*
 * Handles the coin red packet reply requested by RedPacketPresenter.fetchCoinRedPacket. It passes
 * the data to the dialog last given to that presenter through setRedPacketWindow. Failures and
 * errors get only the ResponseCallback defaults.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.RedPacketDetailEntity;

class CoinRedPacketCallback extends ResponseCallback<ApiResponse<RedPacketDetailEntity>> {
    final RedPacketPresenter presenter;

    CoinRedPacketCallback(RedPacketPresenter redPacketPresenter) {
        presenter = redPacketPresenter;
    }

    @Override
    public void onSuccess(ApiResponse<RedPacketDetailEntity> response) {
        presenter.redPacketWindow.onRedPacketResult(response.data);
    }
}
