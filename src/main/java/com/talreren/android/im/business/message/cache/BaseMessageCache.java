/*
 * Keeps an in-memory list of messages for one session, matched by sid, in front of a storage layer
 * that subclasses supply through the abstract hooks. Lookups go through findMessages: it serves
 * what the list already holds and asks queryBySids only for the rest, then adds those results to
 * the list. saveMessage and saveMessages first replace same-sid entries in the list, then hand the
 * messages to the storage hooks. Most list access is synchronized on the instance, while
 * excludeKnownIds locks on the class.
 */
package com.talreren.android.im.business.message.cache;

import com.talreren.android.im.business.model.message.SendableMessage;
import com.talreren.android.im.business.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseMessageCache<SessionId, MessageEntity extends SendableMessage>
{

    /**
     * Matched by sid in every lookup; a later put with the same sid removes the older entry and
     * appends the new one at the end.
     */
    protected List<MessageEntity> messages;
    protected SessionId sessionId;

    public BaseMessageCache(SessionId sessionId)
    {
        this.sessionId = sessionId;
        messages = new ArrayList<>();
    }

    /**
     * Marks each sid found in messages as -1 in the caller's array, then returns a new array
     * without any -1 values. Example: sids {5, 7, 9} with a cached sid 7 becomes {5, -1, 9}, and
     * the result is {5, 9}. When messages is empty, the same array comes back untouched; otherwise
     * sids must not be null.
     */
    public static synchronized <MessageEntity extends SendableMessage> long[] excludeKnownIds(long[] sids, List<MessageEntity> messages)
    {
        if (CollectionUtils.isNotEmpty(messages))
        {
            // Starts at the full length and drops by one for each id that gets removed.
            int keptCount = sids.length;
            for (int i = 0; i < sids.length; i++)
            {
                if (sids[i] != -1)
                {
                    boolean matched = false;
                    innerLoop:
                    for (MessageEntity message : messages)
                    {
                        if (message != null && sids[i] == message.getSid())
                        {
                            sids[i] = -1;
                            matched = true;
                            break innerLoop;
                        }
                    }
                    if (!matched)
                    {
                        // an id without a matching message stays and is still counted
                        continue;
                    }
                }
                // Reached for matched ids and for ids that were already -1, so keptCount ends as the
                // count kept.
                keptCount--;
            }
            // A zero count returns an empty array rather than null.
            if (keptCount > 0)
            {
                long[] newSids = new long[keptCount];
                int j = 0;
                for (long sid : sids)
                {
                    if (sid != -1)
                    {
                        newSids[j++] = sid;
                    }
                }
                return newSids;
            }
            else
            {
                return new long[0];
            }
        }
        else
        {
            return sids;
        }
    }

    public abstract long queryMaxSid();

    /**
     * Updates the in-memory list first, then passes the whole list to deleteMessages, which
     * forwards it to removeAllFromStorage and passes the highest sid to deleteBySid.
     */
    public synchronized void saveMessages(List<MessageEntity> messages)
    {
        this.putMessages(messages);
        this.deleteMessages(messages);
    }

    /**
     * 根据指定ID列表，查询本地历史记录
     */
    public List<MessageEntity> findMessages(long[] sids)
    {
        List<MessageEntity> result = new ArrayList<>();
        // Null when nothing is cached or sids is empty; in that case every sid goes to storage
        // unchanged.
        List<MessageEntity> cached = this.findCachedMessages(sids);
        if (CollectionUtils.isNotEmpty(cached))
        {
            // excludeKnownIds writes -1 into the caller's array before a trimmed copy replaces
            // sids.
            sids = excludeKnownIds(sids, cached);
            result.addAll(cached);
        }

        // Runs even when every id was cached, in which case queryBySids receives an empty array;
        // loaded results are also added to the in-memory list.
        List<MessageEntity> loaded = this.loadMessages(sids);
        if (CollectionUtils.isNotEmpty(loaded))
        {
            result.addAll(loaded);
        }
        return result;
    }

    /**
     * Returns results in the order of sids, one for each sid that has a cached match, so a
     * repeated sid repeats its message; null for an empty cache or for empty or null sids.
     */
    public synchronized List<MessageEntity> findCachedMessages(long[] sids)
    {
        if (!CollectionUtils.isEmpty(messages) && sids != null && sids.length != 0)
        {
            List<MessageEntity> result = new ArrayList<>();
            for (long sid : sids)
            {
                innerLoop:
                for (MessageEntity message : messages)
                {
                    if (message != null && message.getSid() == sid)
                    {
                        result.add(message);
                        break innerLoop;
                    }
                }
            }
            return result;
        }
        else
        {
            return null;
        }
    }

    /**
     * Null messages are ignored here, and this matters because deleteMessage dereferences its
     * argument without a check.
     */
    public synchronized void saveMessage(MessageEntity message)
    {
        if (message == null) return;
        this.putMessage(message);
        this.deleteMessage(message);
    }

    /**
     * Removes every entry with the same sid before appending, so an updated message moves to the
     * end of the list.
     */
    public synchronized void putMessage(MessageEntity message)
    {
        if (message == null)
        {
            return;
        }
        if (messages == null)
        {
            messages = new ArrayList<>();
        }
        if (CollectionUtils.isEmpty(messages))
        {
            messages.add(message);
        }
        else
        {
            Iterator<MessageEntity> iterator = messages.iterator();
            while (iterator.hasNext())
            {
                MessageEntity innerMessage = iterator.next();
                if (innerMessage != null && innerMessage.getSid() == message.getSid())
                {
                    iterator.remove();
                }
            }
            messages.add(message);
        }
    }

    /**
     * The local list shadows the field; results are put into memory before returning, and an empty
     * result leaves the cache unchanged.
     */
    public List<MessageEntity> loadMessages(long[] sids)
    {
        List<MessageEntity> messages = this.queryBySids(sids);
        if (CollectionUtils.isNotEmpty(messages))
        {
            this.putMessages(messages);
        }
        return messages;
    }

    protected abstract List<MessageEntity> queryBySids(long[] sids);

    public void deleteMessage(MessageEntity message)
    {
        removeFromStorage(message);
        this.deleteBySid(message.getSid());
    }

    protected abstract void removeFromStorage(MessageEntity message);

    public abstract void deleteBySid(long sid);

    /**
     * 获取内存中缓存消息的最大SID
     *
     * @return -1无消息
     */
    public synchronized long getMaxSid()
    {
        // Example: cached sids 3, 8 and 5 give 8; the result stays -1 when the list is empty or
        // every sid is at most -1.
        long sid;
        sid = -1;
        if (CollectionUtils.isNotEmpty(messages))
        {
            for (MessageEntity message : messages)
            {
                if (message.getSid() > sid)
                {
                    sid = message.getSid();
                }
            }
        }
        return sid;
    }

    public void deleteMessages(List<MessageEntity> messages)
    {
        if (CollectionUtils.isEmpty(messages)) return;
        removeAllFromStorage(messages);
        // Starts at 0 rather than -1, so a list whose sids are all zero or negative passes 0 to
        // deleteBySid. Example: sids 4 and 12 pass 12.
        long maxId = 0;
        for (MessageEntity message : messages)
        {
            if (message.getSid() > maxId)
            {
                maxId = message.getSid();
            }
        }
        this.deleteBySid(maxId);
    }

    protected abstract void removeAllFromStorage(List<MessageEntity> messages);

    public synchronized void putMessages(List<MessageEntity> messages)
    {
        if (CollectionUtils.isEmpty(messages))
        {
            return;
        }
        if (this.messages == null)
        {
            this.messages = new ArrayList<>();
        }
        if (CollectionUtils.isEmpty(this.messages))
        {
            this.messages.addAll(messages);
        }
        else
        {
            // Collects the old entries first and removes them after the scan, because removing
            // from this.messages inside its for-each loop would throw
            // ConcurrentModificationException. Incoming messages are appended as given, so
            // duplicates within the argument are all kept.
            List<MessageEntity> exist = new ArrayList<>();
            for (MessageEntity newMessage : messages)
            {
                for (MessageEntity innerMessage : this.messages)
                {
                    if (innerMessage != null && newMessage != null &&
                            innerMessage.getSid() == newMessage.getSid())
                    {
                        exist.add(innerMessage);
                    }
                }
            }
            if (!CollectionUtils.isEmpty(exist))
            {
                for (MessageEntity message : exist)
                {
                    // List.remove drops the first element that equals the entry, using equals.
                    this.messages.remove(message);
                }
            }
            this.messages.addAll(messages);
        }
    }
}
