/*
 * Reports a failed send to the pending entry's callback, passing the response's code and content.
 */
package com.talreren.android.im.business.message.send;

import com.talreren.im.api.state.Response;

class SendFailureTask implements Runnable
{

    final MessageSender sender;
    final MessageSender.PendingSend pending;
    final Response response;

    SendFailureTask(MessageSender sender, MessageSender.PendingSend pending, Response response)
    {
        this.sender = sender;
        this.pending = pending;
        this.response = response;
    }

    @Override
    public void run()
    {
        if (pending.callback != null)
        {
            // onChatSent creates this task only after checking response for null.
            pending.callback.onFailure(pending.message, response.getCode(), response.getContent());
        }
    }
}
