package com.talreren.android.im.business.callback2;

import com.talreren.android.im.business.model.MessageEnvelope;
import com.talreren.im.api.state.DataMessage;
import com.talreren.im.api.state.Response;

/**
 * onChatMessage is called for every valid DataMessage. onNoticeMessage is called only when that message
 * decodes to a MessageEnvelope.
 */
public interface MessageListener {

    void onNoticeMessage(MessageEnvelope messageEnvelope);

    void onChatMessage(DataMessage messageEnvelope);

    void onCommandSent(boolean isSuccess, Response packet);

    void onChatSent(boolean isSuccess, Response packet);
}
