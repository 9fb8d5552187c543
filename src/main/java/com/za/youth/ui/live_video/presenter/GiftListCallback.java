package com.za.youth.ui.live_video.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.GiftPanelInfo;

class GiftListCallback extends ResponseCallback<ApiResponse<GiftPanelInfo>> {
    final GiftPresenter presenter;

    GiftListCallback(GiftPresenter giftPresenter) {
        this.presenter = giftPresenter;
    }

    @Override
    public void onSuccess(ApiResponse<GiftPanelInfo> response) {
        presenter.view.onGiftListLoaded(response.data);
    }

    /**
     * Failures pass the code and description to the view. Errors pass nulls.
     */
    @Override
    public void onFailure(String errorCode, String errorDesc) {
        super.onFailure(errorCode, errorDesc);
        presenter.view.onGiftListFailed(errorCode, errorDesc);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        presenter.view.onGiftListFailed(null, null);
    }
}
