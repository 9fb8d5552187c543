/*
 * Returns coin red packet receiver pages to RedPacketReceiversLoader's view: a page with data goes
 * to onRedPacketReceivers, and a server failure goes to onReceiversLoadFailed after the base
 * handling.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.RedPacketReceiverPageEntity;

class RedPacketReceiversSubscriber extends ResponseCallback<ApiResponse<RedPacketReceiverPageEntity>> {
    final RedPacketReceiversLoader loader;

    RedPacketReceiversSubscriber(RedPacketReceiversLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(ApiResponse<RedPacketReceiverPageEntity> response) {
        if (response != null && response.data != null) {
            loader.view.onRedPacketReceivers(response.data);
        }
    }

    @Override
    public void onFailure(String code, String message) {
        super.onFailure(code, message);
        loader.view.onReceiversLoadFailed();
    }

    @Override
    public void onError(Throwable e) {
        // Transport errors only run the base handling, so the view gets neither a page nor a
        // failure callback.
        super.onError(e);
    }
}
