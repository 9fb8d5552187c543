/*
 * Subscriber for RoomPresenter.roundAgain. Like the other room callbacks it holds the presenter,
 * and it overrides only onSuccess.
 */
package com.za.youth.ui.playground.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;

class RoundAgainCallback extends ResponseCallback<ApiResponse> {
    final RoomPresenter presenter;

    RoundAgainCallback(RoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse response) {

    }
}
