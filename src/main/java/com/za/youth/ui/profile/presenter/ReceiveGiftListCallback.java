/*
 * Passes the received-gift list loaded by ShowcasePresenter.loadReceiveGifts to the view's
 * setReceiveGiftData. The call is skipped when the payload is null, so the view keeps its current
 * data.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.http.ResponseCallback;
import com.za.youth.ui.mine.model.GiftWall;

class ReceiveGiftListCallback extends ResponseCallback<ApiResponse<GiftWall>> {
    final ShowcasePresenter presenter;

    ReceiveGiftListCallback(ShowcasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<GiftWall> response) {
        if (response.data != null) {
            presenter.view.setReceiveGiftData(response.data);
        }
    }
}
