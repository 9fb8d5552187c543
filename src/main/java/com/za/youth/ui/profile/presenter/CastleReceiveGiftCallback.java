/*
 * Receives the received-gift list fetched by CastlePresenter.loadCastleGifts and passes it to the
 * view's setReceiveGiftData. When the payload is null, nothing is passed and the view keeps its
 * current state.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.http.ResponseCallback;
import com.za.youth.ui.mine.model.GiftWall;

class CastleReceiveGiftCallback extends ResponseCallback<ApiResponse<GiftWall>> {
    final CastlePresenter presenter;

    CastleReceiveGiftCallback(CastlePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<GiftWall> response) {
        if (response.data != null) {
            presenter.view.setReceiveGiftData(response.data);
        }
    }
}
