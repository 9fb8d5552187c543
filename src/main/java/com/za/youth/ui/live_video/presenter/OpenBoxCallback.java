/*
 * Returns the result of GiftPresenter.openGiftBox to the MatchCallback view through onBoxOpened.
 * It pairs the GiftBalanceEntity reply with the LuckyBoxItem kept from the call.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.GiftBalanceEntity;
import com.za.youth.ui.live_video.entity.LuckyBoxItem;

class OpenBoxCallback extends ResponseCallback<ApiResponse<GiftBalanceEntity>> {
    final GiftPresenter presenter;
    final LuckyBoxItem giftBox;

    OpenBoxCallback(GiftPresenter giftPresenter, LuckyBoxItem luckyBoxItem) {
        this.presenter = giftPresenter;
        this.giftBox = luckyBoxItem;
    }

    @Override
    public void onSuccess(ApiResponse<GiftBalanceEntity> response) {
        if (response != null && response.data != null) {
            presenter.view.onBoxOpened(giftBox, response.data);
        }
    }
}
