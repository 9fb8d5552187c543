/*
 * Sends chat messages for a chat identified by a Long id and mirrors them into a
 * PersistentMessageCache. Incoming results are only put in memory, while messages confirmed as
 * sent are also written through saveMessage. A request reuses the message's id when it has one;
 * otherwise the new DataMessage supplies the id.
 */
package com.talreren.android.im.business.message.send;

import com.talreren.android.im.business.ImFacade;
import com.talreren.android.im.business.message.cache.PersistentMessageCache;
import com.talreren.android.im.business.model.message.BaseMessage;
import com.talreren.android.im.business.model.message.ChatMessage;
import com.talreren.im.api.state.DataMessage;

/**
 * 执行发送消息、取消和缓存等任务
 */

public class LongIdMessageSender extends MessageSender<Long, ChatMessage>
{

    protected PersistentMessageCache cache;

    public LongIdMessageSender(Long chatId, PersistentMessageCache cache)
    {
        super(chatId);
        this.cache = cache;
    }

    @Override
    protected void cacheMessage(ChatMessage chatMessage)
    {
        cache.putMessage(chatMessage);
    }

    @Override
    protected DataMessage buildImRequest(ChatMessage chatMessage)
    {
        chatMessage.uid = ImFacade.getLoginUserId();

        BaseMessage baseMessage = new BaseMessage(chatMessage);
        DataMessage dataMessage;
        // A message without an id takes the one the new DataMessage generates; an existing id is
        // kept, so the request id equals the message id.
        if (chatMessage.id == null)
        {
            dataMessage = new DataMessage(false, baseMessage);
            chatMessage.id = dataMessage.getId();
        }
        else
        {
            dataMessage = new DataMessage(chatMessage.id, false, baseMessage);
        }
        // The message adopts the request's timestamp in both branches; onChatSent later overwrites
        // it with the response's timestamp.
        chatMessage.timestamp = dataMessage.getTimestamp();
        return dataMessage;
    }

    @Override
    protected void persistMessage(ChatMessage chatMessage)
    {
        cache.saveMessage(chatMessage);
    }
}
