/*
 * Handles the gift wall response by passing non-null data to the view's setReceiveGiftData. Null
 * data and request failures get no view call from here.
 */
package com.za.youth.ui.swipe_recommend.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.mine.model.GiftWall;

class ReceiveGiftCallback extends ResponseCallback<ApiResponse<GiftWall>> {
    final SwipeRecommendPresenter presenter;

    ReceiveGiftCallback(SwipeRecommendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<GiftWall> apiResponse) {
        if (apiResponse.data != null) {
            presenter.view.setReceiveGiftData(apiResponse.data);
        }
    }
}
