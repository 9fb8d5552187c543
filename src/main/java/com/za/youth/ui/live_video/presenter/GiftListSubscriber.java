/*
 * Routes the gift list reply to GiftListLoader's view: data goes to onGiftPanelLoaded, while
 * server failures and transport errors both go to onGiftPanelFail after the base callback runs.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.GiftPanelInfo;

class GiftListSubscriber extends ResponseCallback<ApiResponse<GiftPanelInfo>> {
    final GiftListLoader loader;

    GiftListSubscriber(GiftListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(ApiResponse<GiftPanelInfo> response) {
            loader.view.onGiftPanelLoaded(response.data);
    }

    @Override
    public void onFailure(String code, String message) {
        super.onFailure(code, message);
        loader.view.onGiftPanelFail(code, message);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Errors carry no server code or message, so the view receives null for both.
        loader.view.onGiftPanelFail(null,null);
    }
}
