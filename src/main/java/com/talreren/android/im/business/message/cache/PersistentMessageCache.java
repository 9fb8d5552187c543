/*
 * Backs the message cache for one chat with a ChatSession built from the chat id, and maps each
 * storage hook to one ChatSession call. Queries go to loadMessages, single and batch writes go to
 * saveMessage and saveMessages, and the max-sid read and write go to getLastSid and setLastSid.
 */
package com.talreren.android.im.business.message.cache;

import com.talreren.android.im.business.model.message.ChatMessage;
import com.talreren.android.im.business.session.ChatSession;

import java.util.List;

public class PersistentMessageCache extends BaseMessageCache<Long, ChatMessage>
{

    private ChatSession dao;

    public PersistentMessageCache(Long chatId)
    {
        super(chatId);
        // Uses the inherited sessionId, which the super constructor has already set.
        this.dao = new ChatSession(sessionId);
    }

    @Override
    protected List<ChatMessage> queryBySids(long[] sids)
    {
        return dao.loadMessages(sids);
    }

    @Override
    protected void removeFromStorage(ChatMessage message)
    {
        dao.saveMessage(message);
    }

    @Override
    protected void removeAllFromStorage(List<ChatMessage> messages)
    {
        dao.saveMessages(messages);
    }

    @Override
    public long queryMaxSid()
    {
        return dao.getLastSid();
    }

    @Override
    public void deleteBySid(long sid)
    {
        dao.setLastSid(sid);
    }

}
