/*
 * Sends the paged gift resource list from the response to the giftView of the GiftResourceLoader
 * that created this subscriber.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.GiftResourceEntity;
import com.za.youth.ui.live_video.entity.PagedListEntity;

class GiftResourceSubscriber extends ResponseCallback<ApiResponse<PagedListEntity<GiftResourceEntity>>> {
    final GiftResourceLoader controller;

    GiftResourceSubscriber(GiftResourceLoader controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(ApiResponse<PagedListEntity<GiftResourceEntity>> response) {
        // giftView is read when the reply arrives, not when the request was made, so the latest
        // setGiftView call wins.
        controller.giftView.onGiftResources(response.data);
    }

}
