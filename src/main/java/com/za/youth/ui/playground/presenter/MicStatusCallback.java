/*
 * Reports a successful mic change to RoomPresenter's view. It echoes the status that was requested
 * rather than anything read from the reply, and does not check the reply's data.
 */
package com.za.youth.ui.playground.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;

class MicStatusCallback extends ResponseCallback<ApiResponse> {
    final RoomPresenter presenter;
    final int micStatus;

    MicStatusCallback(RoomPresenter presenter, int micStatus) {
        this.presenter = presenter;
        this.micStatus = micStatus;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        presenter.view.onMicStatusUpdated(micStatus);
    }
}
