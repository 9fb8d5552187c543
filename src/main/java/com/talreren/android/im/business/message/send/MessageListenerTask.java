/*
 * Delivers one message to the sender's list listener when run.
 */
package com.talreren.android.im.business.message.send;

import com.talreren.android.im.business.callback2.ListCallback;
import com.talreren.android.im.business.model.message.SendableMessage;

class MessageListenerTask implements Runnable
{

    final MessageSender sender;
    final SendableMessage message;

    MessageListenerTask(MessageSender sender, SendableMessage message)
    {
        this.sender = sender;
        this.message = message;
    }

    @Override
    public void run()
    {
        // Reads the listener at run time, so if cancel() clears it before the task runs, the
        // message is dropped.
        ListCallback listener = sender.listener;
        if (listener != null)
        {
            listener.onSingleResult(message);
        }
    }
}
