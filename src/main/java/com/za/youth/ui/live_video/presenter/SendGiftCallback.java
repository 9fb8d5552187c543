/*
 * Returns the outcome of GiftPresenter.sendGift to the MatchCallback view. On success the view
 * gets the balance reply with the gift id kept from the call; on a server failure it gets the
 * error code and description.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.GiftBalanceInfo;

class SendGiftCallback extends ResponseCallback<ApiResponse<GiftBalanceInfo>> {

    final GiftPresenter presenter;
    final String giftId;

    SendGiftCallback(GiftPresenter giftPresenter, String str) {
        this.presenter = giftPresenter;
        this.giftId = str;
    }

    @Override
    public void onSuccess(ApiResponse<GiftBalanceInfo> response) {
        if (response != null && response.data != null) {
            presenter.view.onSendGiftSuccess(response.data, giftId);
        }
    }

    @Override
    public void onFailure(String errorCode, String errorDesc) {
        // The base onFailure is skipped, and the view handles the failure alone.
        presenter.view.onSendGiftFailed(errorCode, errorDesc);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }
}
