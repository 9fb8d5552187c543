/*
 * Completes RoomPresenter.leaveRoom by passing the refresh flag and exitMatch value from the
 * original call back to the view unchanged, so the view can tell which leave request finished.
 */
package com.za.youth.ui.playground.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;

class LeaveRoomCallback extends ResponseCallback<ApiResponse> {
    final RoomPresenter presenter;
    final boolean refresh;
    final int exitMatch;

    LeaveRoomCallback(RoomPresenter presenter, boolean refresh, int exitMatch) {
        this.presenter = presenter;
        this.refresh = refresh;
        this.exitMatch = exitMatch;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Nothing reaches the view when the reply has no data.
        if (response.data != null) {
            presenter.view.onLeaveRoom(refresh, exitMatch);
        }
    }
}
