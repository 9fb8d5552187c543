/*
 * Binds the generic cache to chat messages keyed by a long session id. Each request builder wraps
 * a LastMessageSidRequest or FillMessageRequest in a DataMessage and registers its body, and
 * replies are parsed from JSON into ChatMessage lists.
 */
package com.talreren.android.im.business.history.cache;

import com.talreren.android.im.business.message.cache.PersistentMessageCache;
import com.talreren.android.im.business.model.message.ChatMessage;
import com.talreren.android.im.business.request.FillMessageRequest;
import com.talreren.android.im.business.request.LastMessageSidRequest;
import com.talreren.android.im.business.request.ParcelableList;
import com.talreren.im.api.state.DataMessage;
import com.talreren.im.b.message.BodyMessage;
import com.talreren.im.util.JsonUtil;

import java.util.List;

public class MessageCache extends AbstractMessageCache<Long, ChatMessage> {

    public MessageCache(long sessionId, PersistentMessageCache store) {
        super(sessionId, store);
    }


    @Override
    protected List<ChatMessage> parseMessages(String body) {
        // The type token carries the full generic list type to JsonUtil; a null parse result is
        // returned as null.
        ParcelableList<ChatMessage> list =
                (ParcelableList<ChatMessage>) JsonUtil.fromJson2(body, new MessageListTypeToken(this).getType());
        return list != null ? list.list : null;
    }

    @Override
    protected DataMessage createLatestSidRequest() {
        LastMessageSidRequest request = new LastMessageSidRequest(sessionId);
        DataMessage instruction = new DataMessage(false, request);
        // Registering the body under the instruction's head lets onCommandSent route the
        // response to the latest-sid handler.
        addRequestBody(new BodyMessage(instruction.getHead(), request));
        return instruction;
    }

    @Override
    protected long latestLocalSid() {
        return store.queryMaxSid();
    }

    @Override
    protected DataMessage createMissingRequest(long... sids) {
        FillMessageRequest request = new FillMessageRequest(sessionId, sids);
        DataMessage instruction = new DataMessage(false, request);
        // Uses the same registration as createLatestSidRequest, and the FillMessageRequest type
        // routes the reply to the missing-data handler.
        addRequestBody(new BodyMessage(instruction.getHead(), request));
        return instruction;
    }
}
