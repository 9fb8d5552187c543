/*
 * Bridges messaging events to a UI Listener. After register adds it to ImManager as both a
 * SessionListener and a Callback, session starts and incoming ChatMessages become EmptyNotifier or
 * ItemNotifier runnables posted to the main thread, which call the current listener. Register and
 * unregister should be called in pairs.
 */
package com.talreren.android.im.business.presenter;

import com.talreren.android.im.business.async.MainThreadDispatcher;
import com.talreren.android.im.business.callback2.Callback;
import com.talreren.android.im.business.callback2.SessionListener;
import com.talreren.android.im.business.manager.ImManager;
import com.talreren.android.im.business.model.message.ChatMessage;
import com.talreren.android.im.business.reset.SessionCleaner;

public class MessagePresenter extends MainThreadDispatcher implements SessionListener, Callback<ChatMessage> {
    private SessionCleaner store;
    private SessionCleaner getStore() {
        if (store == null) {
            store = new SessionCleaner();
        }
        return store;
    }

    /**
     * Package-private so the notifiers can read it; they null-check it when they run, so clearing
     * it stops delivery of events already queued.
     */
    Listener listener;

    public void markRead(long sid) {
        getStore().clearConversation(sid);
    }

    public interface Listener {
        void onEmpty();
        void onItem(long uid, ChatMessage message);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void register() {
        // Each cast selects the overload for one of the two interfaces this class implements.
        ImManager.getInstance().addListener((SessionListener) this);
        ImManager.getInstance().addListener((Callback) this);
    }

    public void unregister() {
        ImManager.getInstance().removeListener((SessionListener) this);
        ImManager.getInstance().removeListener((Callback) this);
    }

    @Override
    public void onSessionStart() {
        post(new EmptyNotifier(MessagePresenter.this));
    }

    @Override
    public void onResult(ChatMessage message) {
        // Null messages and uids of zero or below are dropped, so the listener only sees positive
        // uids.
        if (message != null && message.uid > 0) {
            post(new ItemNotifier(MessagePresenter.this, message));
        }
    }
}
