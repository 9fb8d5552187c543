/*
 * Reports a successful send to the pending entry's callback, passing the message that onChatSent
 * has already marked with send state 0 and, when the sid parsed, the server sid.
 */
package com.talreren.android.im.business.message.send;

class SendSuccessTask implements Runnable
{

    final MessageSender sender;
    final MessageSender.PendingSend pending;

    SendSuccessTask(MessageSender sender, MessageSender.PendingSend pending)
    {
        this.sender = sender;
        this.pending = pending;
    }

    @Override
    public void run()
    {
        if (pending.callback != null)
        {
            pending.callback.onSuccess(pending.message);
        }
    }
}
