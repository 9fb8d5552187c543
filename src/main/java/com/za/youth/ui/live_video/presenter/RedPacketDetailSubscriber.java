/*
 * Passes the countdown data from RedPacketDialogPresenter.loadRedPacketDetail to the dialog's
 * updateRedPacketCountDown. Failures and errors are swallowed without calling the base callback,
 * so the dialog is not told about them.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.RedPacketCountdownEntity;

class RedPacketDetailSubscriber extends ResponseCallback<ApiResponse<RedPacketCountdownEntity>> {
    final RedPacketDialogPresenter presenter;

    RedPacketDetailSubscriber(RedPacketDialogPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<RedPacketCountdownEntity> response) {
        presenter.dialog.updateRedPacketCountDown(response.data);
    }

    @Override
    public void onFailure(String code, String message) {
    }
    @Override
    public void onError(Throwable e) {
    }

}
