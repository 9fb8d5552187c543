/*
 * Reports the outcome of LuckRedPacketSender.sendLuckRedPacket: a reply with data calls
 * onControlSuccess, a server failure passes its code to onControlStatus, and a transport error
 * reaches only the base handling.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;

class SendRedPacketSubscriber extends ResponseCallback<ApiResponse> {
    final LuckRedPacketSender sender;

    SendRedPacketSubscriber(LuckRedPacketSender sender) {
        this.sender = sender;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // A success reply with no data calls neither view method.
        if (response != null && response.data != null) {
            sender.view.onControlSuccess();
        }
    }

    @Override
    public void onFailure(String code, String message) {
        super.onFailure(code, message);
        sender.view.onControlStatus(code);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }
}
