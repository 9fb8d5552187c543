/*
 * Handles loadRedPacketInfo replies by passing the countdown entity to the dialog's
 * showRedPacketSender. onFailure and onError have empty bodies, so failures neither reach the
 * dialog nor run the base handling.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.RedPacketCountdownEntity;

class RedPacketInfoSubscriber extends ResponseCallback<ApiResponse<RedPacketCountdownEntity>> {
    final RedPacketDialogPresenter presenter;

    RedPacketInfoSubscriber(RedPacketDialogPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<RedPacketCountdownEntity> response) {
        presenter.dialog.showRedPacketSender(response.data);
    }

    @Override
    public void onFailure(String code, String message) {
    }

    @Override
    public void onError(Throwable e) {
    }
}
