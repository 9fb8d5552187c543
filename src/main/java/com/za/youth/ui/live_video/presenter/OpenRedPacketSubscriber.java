/*
 * Drives the red packet dialog through the request made by RedPacketDialogPresenter.openRedPacket.
 * The animation resets when the request starts, the grab result is shown on success, and a
 * transport error shows the connection-failed state.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.RedPacketGrabResultEntity;

class OpenRedPacketSubscriber extends ResponseCallback<ApiResponse<RedPacketGrabResultEntity>> {
    final RedPacketDialogPresenter presenter;

    OpenRedPacketSubscriber(RedPacketDialogPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<RedPacketGrabResultEntity> response) {
        presenter.dialog.showGrabResult(response.data);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.dialog.resetAnimation();
    }

    @Override
    public void onFailure(String code, String message) {
        // Server failures run only the base handling, and the dialog gets no update.
        super.onFailure(code, message);
    }

    @Override
    public void onError(Throwable e) {
        presenter.dialog.showRtcConnectFailed();
    }
}
