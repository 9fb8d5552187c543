/*
 * Serves pages of a session's messages by sequence id (sid), combining messages already in the
 * local store with ones requested from the IM server. A load either asks the server for the latest
 * sid first or starts from a given sid. The page's sid range is looked up in the store, and only
 * the missing sids are requested. Each outgoing instruction's id keys a PendingRequest in
 * pendingRequests, and onCommandSent matches replies through requestBodies, which subclasses fill
 * when they build instructions. A session restart triggers a resync whose results go to the
 * listener.
 */
package com.talreren.android.im.business.history.cache;

import com.talreren.android.im.business.async.MainThreadDispatcher;
import com.talreren.android.im.business.callback.ResultCallback;
import com.talreren.android.im.business.message.cache.BaseMessageCache;
import com.talreren.android.im.business.callback2.ListCallback;
import com.talreren.android.im.business.callback2.MessageListener;
import com.talreren.android.im.business.callback2.SessionListener;
import com.talreren.android.im.business.manager.ImManager;
import com.talreren.android.im.business.model.MessageEnvelope;
import com.talreren.android.im.business.model.message.SendableMessage;
import com.talreren.android.im.business.request.FillMessageRequest;
import com.talreren.android.im.business.request.LastMessageSidRequest;
import com.talreren.android.im.business.util.CollectionUtils;
import com.talreren.android.im.business.util.ImLogger;
import com.talreren.android.im.business.util.LongArrayJoiner;
import com.talreren.android.im.business.util.MessageUtils;
import com.talreren.im.api.state.DataMessage;
import com.talreren.im.api.state.Response;
import com.talreren.im.b.message.BodyMessage;
import com.talreren.im.b.message.Result;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractMessageCache<SessionId, MessageEntity extends SendableMessage>
        extends MainThreadDispatcher<List<MessageEntity>>
        implements MessageListener, SessionListener {
    private static final String TAG = "b";

    /**
     * Callback used for resyncs; its identity marks a pending request as a resync in
     * catchUpFromSid and handleCacheMissingResponse. Successful lists go to whatever listener is
     * set when delivery happens, while onError does nothing.
     */
    private class DelegatingCallback implements ResultCallback<List<MessageEntity>> {
        @Override
        public void onSuccess(List<MessageEntity> messages) {
            ListCallback<MessageEntity> listener = AbstractMessageCache.this.listener;
            if (listener != null) {
                listener.onListResult(messages);
            }
        }

        @Override
        public void onError(int code, String message) {

        }
    }

    /**
     * State of one load while it waits for server replies; the same object is re-keyed from the
     * latest-sid request to the missing-data request.
     */
    private static class PendingRequest<MessageEntity> {
        int pageSize;
        ResultCallback<List<MessageEntity>> callback;
        /**
         * Messages already found in the store for this page, merged into the server's reply when
         * it arrives.
         */
        List<MessageEntity> messages;
        /**
         * Start time for elapsed-time logging, refreshed when the missing-data request is sent.
         */
        long timestamp;

        PendingRequest(int pageSize, ResultCallback<List<MessageEntity>> callback) {
            // A page size of zero or below falls back to 20, the same default loadBefore passes.
            if (pageSize <= 0) {
                this.pageSize = 20;
            } else {
                this.pageSize = pageSize;
            }
            this.callback = callback;
            this.timestamp = System.currentTimeMillis();
        }
    }

    protected BaseMessageCache<SessionId, MessageEntity> store;
    protected SessionId sessionId;

    /**
     * Request bodies keyed by instruction id, filled by subclasses through addRequestBody;
     * onCommandSent uses the body's type to pick a handler.
     */
    protected Map<String, BodyMessage> requestBodies;
    /**
     * Loads waiting for a reply, keyed by the id of the instruction sent for them.
     */
    protected Map<String, PendingRequest<MessageEntity>> pendingRequests;
    protected ListCallback<MessageEntity> listener;
    private DelegatingCallback cacheCallback;

    public AbstractMessageCache(SessionId sessionId, BaseMessageCache<SessionId, MessageEntity> store) {
        this.sessionId = sessionId;
        this.store = store;
        requestBodies = new ConcurrentHashMap<>();
        pendingRequests = new ConcurrentHashMap<>();
        cacheCallback = new DelegatingCallback();
    }

    @Override
    public void onNoticeMessage(final MessageEnvelope contentMessage) {
    }

    @Override
    public void onChatMessage(DataMessage dataMessage) {

    }

    @Override
    public void onChatSent(boolean isSuccess, Response response) {

    }

    private void sendInstruction(DataMessage instruction) {
        ImManager.getInstance().sendInstruction(instruction);
    }

    private void handleLatestSidResponse(boolean success, Response response) {
        // Looking up and then removing by response id means a second reply with the same id finds
        // nothing and is ignored.
        PendingRequest<MessageEntity> pending = pendingRequests.get(response.getId());
        if (pending == null) {
            return;
        }
        pendingRequests.remove(response.getId());
        ImLogger.info(TAG, "发送IM获取最新sid" + MessageUtils.formatElapsed(pending.timestamp));
        if (pending.callback == null) {
            return;
        }
        // Stays -1 when the request failed or the reply content is not a number, for example a
        // body of "abc" makes Long.valueOf throw.
        long lastestSid = -1;
        if (success) {
            try {
                lastestSid = Long.valueOf(((Result) response.getBody()).content);
                ImLogger.info(TAG, "从IM获取到最新sid:" + lastestSid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Resync requests are fully handled by catchUpFromSid and stop here.
        if (catchUpFromSid(pending, lastestSid)) return;

        if (success) {
            if (lastestSid <= 0) {
                postSuccess(pending.callback, null);
                ImLogger.info(TAG, "正常，无消息数据【End】");
            } else {
                fetchMissing(lastestSid, pending);
            }
        } else {
            // On failure the newest locally stored sid is used instead, so the page can still be
            // served from the store.
            lastestSid = latestLocalSid();
            ImLogger.error(TAG, "异常，从IM获取最新sid失败。" + response.getContent());
            ImLogger.warn(TAG, "异常，从数据库中取出本地最新的sid作为最新的sid，数据库最新sid:" + lastestSid);

            if (lastestSid <= 0) {
                postError(pending.callback, response.getCode(), response.getContent());
                ImLogger.warn(TAG, "异常，本地数据库无消息数据【End】");
            } else {
                fetchMissing(lastestSid, pending);
            }
        }
    }


    private void handleMissingDataResponse(boolean success, Response response) {
        PendingRequest<MessageEntity> pending = pendingRequests.get(response.getId());
        if (pending == null) {
            return;
        }
        pendingRequests.remove(response.getId());
        ImLogger.info(TAG, "发送IM获取缺失数据" + MessageUtils.formatElapsed(pending.timestamp));
        if (pending.callback == null) {
            return;
        }
        // Resync replies take their own path and never reach the code below.
        if (handleCacheMissingResponse(pending, success, response)) return;

        if (success) {
            ImLogger.info(TAG, "从IM获取到的补充消息内容:" + ((Result) response.getBody()).content);
            List<MessageEntity> messages = parseMessages(((Result) response.getBody()).content);
            if (CollectionUtils.isEmpty(messages)) {
                postSuccess(pending.callback, pending.messages);
                ImLogger.error(TAG, "异常，从IM获取到的数据为空，返回缓存消息【End】");
                return;
            }
            // Only the server's messages are saved, since the cached ones are already stored; both
            // are then merged and sorted so the caller gets one ordered page.
            store.saveMessages(messages);

            if (CollectionUtils.isNotEmpty(pending.messages)) {
                messages.addAll(pending.messages);
            }
            MessageUtils.sortMessages(messages);

            postSuccess(pending.callback, messages);
        } else {
            // A failed reply still counts as success when part of the page came from the store.
            if (CollectionUtils.isEmpty(pending.messages)) {
                postError(pending.callback, response.getCode(), response.getContent());
                ImLogger.error(TAG, "异常，从IM获取到数据失败。" + response.getContent() + "【End】");
            } else {
                postSuccess(pending.callback, pending.messages);
                ImLogger.error(TAG, "异常，从IM获取到数据失败，返回缓存消息。" + response.getContent() + "【End】");
            }
        }
    }

    /**
     * Must register a FillMessageRequest body through addRequestBody with an id matching the
     * reply's id, or onCommandSent ignores the reply; a null instruction or id makes fetchMissing
     * return the cached part at once.
     */
    protected abstract DataMessage createMissingRequest(long... sids);

    protected abstract List<MessageEntity> parseMessages(String body);

    /**
     * Must register a LastMessageSidRequest body the same way; a null instruction or id ends the
     * load with a null success.
     */
    protected abstract DataMessage createLatestSidRequest();

    /**
     * Used only when the latest-sid request fails; a value of 0 or below ends the load with an
     * error.
     */
    protected abstract long latestLocalSid();


    private void resync() {
        loadLatest(cacheCallback);
    }

    public void setListener(ListCallback<MessageEntity> listener) {
        this.listener = listener;
    }

    /**
     * A sid of -1 makes loadMessages ask the server for the latest sid first.
     */
    public void loadLatest(ResultCallback<List<MessageEntity>> callback) {
        loadBefore(-1, callback);
    }

    @Override
    public void cancel() {
        super.cancel();
        // Drops queued posts on the inherited handler and forgets all pending loads, so late
        // replies find no PendingRequest and are ignored.
        handler.removeCallbacksAndMessages(null);
        requestBodies.clear();
        pendingRequests.clear();
        listener = null;
    }

    public void loadBefore(long sid, ResultCallback<List<MessageEntity>> callback) {
        loadMessages(sid, 20, callback);
    }

    /**
     * A positive sid fetches the page ending at that sid, while zero or below starts from the
     * server's latest sid.
     */
    public void loadMessages(long sid, int count, final ResultCallback<List<MessageEntity>> callback) {
        ImLogger.info(TAG, "请求消息数据，最新sid:【" + sid + "】 一页个数：" + count);
        PendingRequest<MessageEntity> pendingRequest = new PendingRequest<>(count, callback);

        if (sid <= 0) {
            requestLatestSid(pendingRequest);
        } else {
            fetchMissing(sid, pendingRequest);
        }

    }

    private void requestLatestSid(PendingRequest<MessageEntity> pendingRequest) {
        DataMessage instruction = createLatestSidRequest();
        if (instruction == null || instruction.getId() == null) {
            postSuccess(pendingRequest.callback, null);
            ImLogger.error(TAG, "代码异常，发送的IM消息指令消息的ID为空（getIMMessageInSendIMInstruction2GetLastSid()不能返回空id）【End】");
            return;
        }

        ImLogger.info(TAG, "发送IM消息获取最新sid");

        // Registered before sending, so a reply that arrives right away still finds its pending
        // request.
        pendingRequests.put(instruction.getId(), pendingRequest);
        sendInstruction(instruction);
    }


    protected void addRequestBody(BodyMessage body) {
        if (body == null) {
            return;
        }
        requestBodies.put(body.getId(), body);
    }

    @Override
    public void onCommandSent(boolean success, Response response) {
        // Replies that are invalid, lack a body, or whose id has no registered body are ignored.
        if (response == null || !response.isValid() || response.getBody() == null) {
            return;
        }
        BodyMessage bodyMessage = requestBodies.get(response.getId());
        if (bodyMessage == null || bodyMessage.getBody() == null) {
            return;
        }

        Object body = bodyMessage.getBody();
        if (body instanceof LastMessageSidRequest) {
            handleLatestSidResponse(success, response);
        } else if (body instanceof FillMessageRequest) {
            handleMissingDataResponse(success, response);
        }
    }

    @Override
    public void onSessionStart() {
        ImLogger.info(TAG, "IM重新登录成功，重新同步数据");
        // Fetches messages that arrived while the session was down and delivers them through the
        // listener.
        resync();
    }

    private void fetchMissing(long sid, PendingRequest<MessageEntity> pendingRequest) {
        if (pendingRequest == null || pendingRequest.callback == null) {
            return;
        }
        if (sid <= 0) {
            postSuccess(pendingRequest.callback, null);
            return;
        }
        int pageSize = pendingRequest.pageSize;
        // The page never reaches below sid 1: sid 7 with page size 20 gives sids 1..7.
        if (sid < pageSize) {
            pageSize = (int) sid;
        }
        long[] sids = new long[pageSize];
        // Fills an ascending range ending at sid, for example sid 100 and page size 20 give
        // 81..100.
        for (int i = 0, banger = pageSize; i < banger; i++) {
            sids[i] = sid - pageSize + i + 1;
        }

        List<MessageEntity> messages = store.findMessages(sids);
        if (CollectionUtils.isNotEmpty(messages)) {
            MessageUtils.sortMessages(messages);
            // Known sids are removed, so only the gaps are requested from the server.
            sids = BaseMessageCache.excludeKnownIds(sids, messages);
        }
        if (sids.length == 0) {
            postSuccess(pendingRequest.callback, messages);
            ImLogger.info(TAG, "从缓存中获取全部数据，无需从IM服务器获取【End】");
            return;
        }

        DataMessage instruction = createMissingRequest(sids);
        if (instruction == null || instruction.getId() == null) {
            postSuccess(pendingRequest.callback, messages);
            ImLogger.error(TAG, "代码异常，发送的IM消息指令消息的ID为空（getIMMessageInSendIMInstruction2GetMissMessagesBySids()不能返回空id）【End】");
            return;
        }

        ImLogger.info(TAG, "发送IM消息获取缺失数据:sids:" + LongArrayJoiner.join(sids));
        // The cached part is kept on the request so it can be merged when the reply arrives.
        pendingRequest.messages = messages;
        pendingRequest.timestamp = System.currentTimeMillis();
        pendingRequests.put(instruction.getId(), pendingRequest);
        sendInstruction(instruction);
    }

    // Resync requests only fetch the messages newer than the stored max sid, at most one page.
    private boolean catchUpFromSid(PendingRequest<MessageEntity> pendingRequest, long sid) {
        if (pendingRequest.callback != cacheCallback) return false;
        long maxSid = store.getMaxSid();
        // For example, server sid 105 over stored max 100 gives page size 5 and fetches 101..105;
        // a gap of 50 is capped at 20, fetching 131..150 when the server sid is 150.
        if (sid > 0 && sid > maxSid) {
            int pageSize = (int) (sid - maxSid);
            pendingRequest.pageSize = pageSize <= 20 ? pageSize : 20;
            pendingRequest.messages = null;
            fetchMissing(sid, pendingRequest);
            return true;
        }

        // Also reached when the server sid could not be read (-1), so a failed resync ends without
        // any callback.
        ImLogger.info(TAG, "已是最新消息，无需更新【End】");
        return true;
    }

    // Resync responses are only delivered when they carry new messages.
    private boolean handleCacheMissingResponse(PendingRequest<MessageEntity> pendingRequest,
                                               boolean success, Response response) {
        if (pendingRequest.callback != cacheCallback) return false;

        if (success) {
            ImLogger.info(TAG, "从IM获取到的补充消息内容:" + ((Result) response.getBody()).content);
            List<MessageEntity> messageBeanList = parseMessages(((Result) response.getBody()).content);
            if (CollectionUtils.isNotEmpty(messageBeanList)) {
                store.saveMessages(messageBeanList);

                if (CollectionUtils.isNotEmpty(pendingRequest.messages)) {
                    messageBeanList.addAll(pendingRequest.messages);
                }
                MessageUtils.sortMessages(messageBeanList);

                postSuccess(pendingRequest.callback, messageBeanList);
            }
        }
        // Returning true even on failure keeps resync replies away from the error path of
        // handleMissingDataResponse.
        return true;
    }
}
