/*
 * Sends chat messages through ImManager and routes the server's replies back to per-message status
 * callbacks and to a listener for incoming results. send builds the request through the subclass,
 * records a PendingSend under the request id when a callback is given, and then sends it.
 * onChatSent later finds that entry by response id, updates the message's state, timestamp and
 * sid, and queues a success or failure task. onResult forwards each received message to the
 * listener on the main looper and then caches it.
 */
package com.talreren.android.im.business.message.send;

import android.os.Handler;
import android.os.Looper;

import com.talreren.android.im.business.async.MainThreadDispatcher;
import com.talreren.android.im.business.callback.StatusCallback;
import com.talreren.android.im.business.callback2.Callback;
import com.talreren.android.im.business.callback2.ConnectionListener;
import com.talreren.android.im.business.callback2.ListCallback;
import com.talreren.android.im.business.manager.ImManager;
import com.talreren.android.im.business.model.message.SendableMessage;
import com.talreren.android.im.business.util.ImLogger;
import com.talreren.android.im.business.util.MessageUtils;
import com.talreren.im.api.state.DataMessage;
import com.talreren.im.api.state.Response;
import com.talreren.im.b.message.BodyMessage;
import com.talreren.im.b.message.Result;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class MessageSender<SessionId, MessageEntity extends SendableMessage>
        extends MainThreadDispatcher<MessageEntity>
        implements ConnectionListener, Callback<MessageEntity>
{

    private static final String TAG = "d";

    /**
     * Concurrent map keyed by request id; an entry stays until a valid response carrying that id
     * arrives.
     */
    protected Map<String, PendingSend<MessageEntity>> pendingSends;
    protected ListCallback<MessageEntity> listener;
    protected SessionId sessionId;
    protected Map<String, BodyMessage> requests;

    public MessageSender(SessionId sessionId)
    {
        this.sessionId = sessionId;
        this.requests = new ConcurrentHashMap<>();
        this.pendingSends = new ConcurrentHashMap<>();
        // The handler field comes from MainThreadDispatcher; binding it to the main looper makes
        // the listener tasks run on the main thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    protected abstract DataMessage buildImRequest(MessageEntity messageEntity);

    protected void cacheMessage(MessageEntity chatMessage) {}

    protected void persistMessage(MessageEntity chatMessage) {}

    private void sendDataMessage(DataMessage dataMessage)
    {
        ImManager.getInstance().sendChat(dataMessage);
    }

    public void setListener(ListCallback<MessageEntity> listener)
    {
        this.listener = listener;
    }

    @Override
    public void onChatSent(boolean success, Response response)
    {
        if (response != null && response.isValid())
        {
            long sid;
            try
            {
                // The Result content carries the assigned sid as text; anything unparsable leaves
                // sid at -1, which keeps the message's current sid.
                sid = Long.valueOf(((Result) response.getBody()).content);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                sid = -1;
            }
            PendingSend<MessageEntity> pending = pendingSends.get(response.getId());
            // Sends made without a callback were never registered, so their responses end here
            // with no state change.
            if (pending != null && pending.message != null && pending.callback != null)
            {
                pendingSends.remove(response.getId());
                ImLogger.info(TAG, "发送IM消息" + MessageUtils.formatElapsed(pending.timestamp));
                pending.message.setTimestamp(response.getTimestamp());
                if (success)
                {
                    // Send state 0 marks success and 2 marks failure; the sid is set before the
                    // success task is queued and before persistMessage, so both see the server's
                    // value.
                    pending.message.setSendState(0);
                    if (sid != -1)
                    {
                        pending.message.setSid(sid);
                    }
                    this.post(new SendSuccessTask(this, pending));
                    this.persistMessage(pending.message);
                }
                else
                {
                    pending.message.setSendState(2);
                    this.post(new SendFailureTask(this, pending, response));
                }
            }
        }
    }

    public void send(MessageEntity message, StatusCallback<MessageEntity> callback)
    {
        if (message == null)
        {
            return;
        }
        message.setSidAck(true);
        // Created before the request is built, so its timestamp, used for the elapsed-time log,
        // also covers request building.
        PendingSend<MessageEntity> pending = new PendingSend<>(callback, message);
        DataMessage request = this.buildImRequest(message);
        // A request without an id could never be matched in pendingSends, so the send is abandoned
        // with only a log line.
        if (request == null || request.getId() == null)
        {
            ImLogger.error(TAG,
                    "代码异常，发送的IM消息的ID为空（getIMMessageInSendIMChat2IMServer()不能返回空id）【End】");
            return;
        }
        // Without a callback no pending entry exists, so onChatSent neither updates nor persists
        // this message.
        if (callback != null)
        {
            this.putPending(request.getId(), pending);
        }
        sendDataMessage(request);
    }

    protected void putPending(String id, PendingSend<MessageEntity> pending)
    {
        if (id == null || pending == null) return;
        this.pendingSends.put(id, pending);
    }

    @Override
    public void onResult(MessageEntity message)
    {
        // Messages without an id are dropped before they reach the listener or the cache.
        if (message == null || message.getId() == null) return;
        handler.post(new MessageListenerTask(this, message));
        // Caching happens on the calling thread, not inside the posted task.
        this.cacheMessage(message);
    }

    @Override
    public void cancel()
    {
        super.cancel();
        // Clearing the listener makes MessageListenerTasks that are already posted do nothing.
        this.listener = null;
    }

    /**
     * Pairs the callback with its message and the creation time in milliseconds.
     */
    static class PendingSend<MessageEntity>
    {

        StatusCallback<MessageEntity> callback;
        MessageEntity message;
        long timestamp;

        PendingSend(StatusCallback<MessageEntity> callback, MessageEntity message)
        {
            this.callback = callback;
            this.message = message;
            this.timestamp = System.currentTimeMillis();
        }
    }

}
