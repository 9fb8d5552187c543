/*
 * Sends chat messages for a group identified by a String id; it caches nothing, because
 * cacheMessage and persistMessage keep their empty defaults.
 */
package com.talreren.android.im.business.message.send;

import com.talreren.android.im.business.ImFacade;
import com.talreren.android.im.business.model.message.BaseMessage;
import com.talreren.android.im.business.model.message.ChatMessage;
import com.talreren.im.api.state.DataMessage;

public class StringIdMessageSender extends MessageSender<String, ChatMessage>
{

    public StringIdMessageSender(String groupId)
    {
        super(groupId);
    }

    @Override
    protected DataMessage buildImRequest(ChatMessage chatMessage)
    {
        chatMessage.uid = ImFacade.getLoginUserId();
        // Stamps the group id onto the message before wrapping it.
        chatMessage.group = sessionId;

        BaseMessage baseMessage = new BaseMessage(chatMessage);
        // Always takes a fresh id from the new DataMessage, unlike the Long-id sender, so a resent
        // message gets a new request id.
        DataMessage dataMessage = new DataMessage(false, baseMessage);
        chatMessage.id = dataMessage.getId();
        chatMessage.timestamp = dataMessage.getTimestamp();
        return dataMessage;
    }
}
