/*
 * Relays a successful string result to GiftManager's handler as a message, so the result is
 * handled on that handler's thread.
 */
package com.za.youth.ui.live_video.helper;

import android.os.Message;

import com.za.youth.framework.rx.ResultCallback;

class MessageSendCallback extends ResultCallback<String> {
    final GiftManager owner;

    MessageSendCallback(GiftManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onSuccess(String netWork) {
        super.onSuccess(netWork);
        Message message = Message.obtain();
        // The handler dispatches on what = 2. The result string travels as the message object.
        message.what = 2;
        message.obj = netWork;
        owner.handler.sendMessage(message);
    }
}
