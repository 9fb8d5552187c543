/*
 * Listener that is handed each decoded MessageEnvelope from notice messages.
 */
package com.talreren.android.im.business.callback2;

import com.talreren.android.im.business.model.MessageEnvelope;

/**
 * 消息列表回调
 */
public interface DataListener {

    void onMessage(MessageEnvelope messageBody);
}
