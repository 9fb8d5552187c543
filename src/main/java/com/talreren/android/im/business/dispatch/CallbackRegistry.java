/*
 * Routes incoming chat DataMessages to callbacks registered per group id, per peer uid, or
 * globally. dispatchMessage decodes both the target and the ChatMessage from the same DataMessage,
 * stamps the message with the packet's id and timestamp, and picks the callback table by target
 * type. Group messages reach only their group callback. P2P messages reach their uid callback or
 * the config's push, then every global callback, and are then saved into a MessageRouter keyed by
 * uid that is created on first use. None of the three tables is a synchronized collection.
 */
package com.talreren.android.im.business.dispatch;

import android.util.LongSparseArray;

import com.talreren.android.im.business.ImFacade;
import com.talreren.android.im.business.callback2.Callback;
import com.talreren.android.im.business.config.ImConfig;
import com.talreren.android.im.business.model.message.ChatMessage;
import com.talreren.android.im.business.model.message.ChatTarget;
import com.talreren.android.im.business.session.MessageRouter;
import com.talreren.im.api.state.DataMessage;
import com.talreren.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * im消息回调注册和分发
 */
public class CallbackRegistry {

    private static final String TAG = "b";
    //注册callback列表
    private Map<String, Callback<ChatMessage>> groupCallbacks;
    /**
     * Per-peer callbacks keyed by the uid decoded from ChatTarget, holding at most one callback
     * per uid.
     */
    private LongSparseArray<Callback<ChatMessage>> p2pCallbacks;

    //global
    private List<Callback<ChatMessage>> globalCallbacks;
    /**
     * Stays null until the first P2P message reaches saveMessage.
     */
    private MessageRouter messageCache;

    public CallbackRegistry() {
        groupCallbacks = new HashMap<>();
        p2pCallbacks = new LongSparseArray<>();
        globalCallbacks = new ArrayList<>();
    }

    /**
     * Duplicates are rejected by equals, so registering the same callback twice still fires it
     * once per message. Callbacks run in registration order.
     */
    public void addGlobalCallback(Callback<ChatMessage> callback) {
        if (!globalCallbacks.contains(callback)) {
            globalCallbacks.add(callback);
        }
    }

    /**
     * Holds one callback per group id, so a new registration replaces the old one. A null callback
     * makes dispatch skip that group.
     */
    public void setGroupCallback(String groupId, Callback<ChatMessage> callback) {
        if (groupCallbacks.containsKey(groupId)) {
            //已经注册，先取消
            groupCallbacks.remove(groupId);
        }

        groupCallbacks.put(groupId, callback);
    }

    public void removeGroupCallback(String groupId) {
        if (groupCallbacks.containsKey(groupId)) {
            groupCallbacks.remove(groupId);
        }
    }

    /**
     * Replaces any callback already held for this uid. Storing null makes get return null, so
     * messages for that uid fall through to the config push.
     */
    public void setP2PCallback(long selfUid, Callback<ChatMessage> callback) {
        //确保注册后进行更新
        p2pCallbacks.remove(selfUid);
        p2pCallbacks.put(selfUid, callback);
    }

    public void removeP2PCallback(long selfUid) {
        p2pCallbacks.remove(selfUid);
    }

    public void dispatchMessage(DataMessage data) {
        ChatTarget target = data.getData(ChatTarget.class);
        // Messages whose target cannot be decoded are dropped before any callback or cache sees
        // them.
        if (target == null) {
            return;
        }

        // A target that is neither group nor P2P type matches no branch and is dropped without any
        // callback.
        if (target.isGroupType()) {
            ChatMessage chatMessage = data.getData(ChatMessage.class);

            if (chatMessage == null) {
                Logger.info(TAG, "消息解析异常");
                return;
            }
            // The id and timestamp are overwritten with the DataMessage's values before any
            // callback sees the message.
            chatMessage.setId(data.getId());
            chatMessage.setTimestamp(data.getTimestamp());
            // Group messages stop here, with no global callbacks, push or caching.
            Callback<ChatMessage> callback = groupCallbacks.get(target.group);
            if (callback != null) {
                callback.onResult(chatMessage);
            }
        } else if (target.isP2PType()) {
            //0.消息合法性检测
            ChatMessage chatMessage = data.getData(ChatMessage.class);
            if (chatMessage == null) {
                Logger.info(TAG, "消息解析异常");
                return;
            }
            chatMessage.setId(data.getId());
            chatMessage.setTimestamp(data.getTimestamp());
            //1.唯一callback回调
            Callback<ChatMessage> callback = p2pCallbacks.get(target.uid);
            // If no callback is set for this uid, the config, when one exists, is handed the message
            // to show as a push.
            if (callback != null) {
                callback.onResult(chatMessage);
            } else {
                // 当前的消息
                ImConfig imConfig = ImFacade.getConfig();
                if (imConfig != null) {
                    imConfig.showMessagePush(chatMessage);
                }
            }
            //2.全局callback回调
            for (Callback<ChatMessage> globalCallback : globalCallbacks) {
                // Global callbacks run whether or not a per-uid callback existed. For example, a
                // message for uid 42 with no entry at 42 goes to showMessagePush, then to each
                // global callback, then into the cache under 42.
                globalCallback.onResult(chatMessage);
            }

            //3.未处理的消息列表
            saveMessage(target.uid, chatMessage);
        }
    }

    /**
     * Builds the MessageRouter on first use, then stores the message under the peer uid.
     */
    private void saveMessage(long selfUid, ChatMessage chatMessage) {
        if (messageCache == null) {
            messageCache = new MessageRouter();
        }
        messageCache.saveMessage(selfUid, chatMessage);
    }

    /**
     * Empties all three callback tables but leaves the saved-message router in place.
     */
    public void clear() {
        if (p2pCallbacks != null) {
            p2pCallbacks.clear();
        }
        if (groupCallbacks != null) {
            groupCallbacks.clear();
        }
        if (globalCallbacks != null) {
            globalCallbacks.clear();
        }
    }

    /**
     * Removes by equals. A callback that was never added is ignored.
     */
    public void removeGlobalCallback(Callback<ChatMessage> callback) {
        if (globalCallbacks.contains(callback)) {
            globalCallbacks.remove(callback);
        }
    }
}
