package com.za.youth.ui.message.controller;

import com.za.youth.event.UnreadMessageCountEvent;
import com.za.youth.ui.message.contract.MessageListView;
import com.za.youth.ui.message.model.MessageSession;
import com.talreren.android.im.business.model.message.ChatMessage;

import com.trello.rxlifecycle2.LifecycleProvider;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The main screen's message hub: it listens to the IM client (register/unregister, inherited),
 * hands each new chat message to the attached message list and reports the total unread count to
 * its listener (the tab) and as an UnreadMessageCountEvent event (the list's header).
 */
public class MessagePresenter extends com.talreren.android.im.business.presenter.MessagePresenter
        implements com.talreren.android.im.business.presenter.MessagePresenter.Listener {

    /**
     * Told the sum of the sessions' unread counts whenever it changes.
     */
    public interface UnreadListener {
        void onUnreadCountChanged(int count);
    }

    final LifecycleProvider lifecycleProvider;

    private UnreadListener unreadListener;

    private MessageListView listView;

    private int unreadCount = -1;

    public MessagePresenter(LifecycleProvider lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
        setListener(this);
    }

    public void setUnreadListener(UnreadListener unreadListener) {
        this.unreadListener = unreadListener;
    }

    /**
     * The list loads its first page as it attaches: the IM session may have started before.
     */
    public void setListView(MessageListView listView) {
        this.listView = listView;
        listView.loadMessages(false, lifecycleProvider, null);
        updateUnreadCount();
    }

    /**
     * The IM session (re)started: the list reloads its first page.
     */
    @Override
    public void onEmpty() {
        if (listView != null) {
            listView.loadMessages(false, lifecycleProvider, null);
        }
    }

    /**
     * A chat message from uid: the list updates that session, or reloads when it has none.
     */
    @Override
    public void onItem(long uid, ChatMessage message) {
        if (listView == null) {
            return;
        }
        if (!listView.hasMessage(uid, message)) {
            listView.loadMessages(false, lifecycleProvider, null);
        }
        updateUnreadCount();
    }

    public void updateUnreadCount() {
        if (listView == null) {
            return;
        }
        int count = 0;
        List<MessageSession> sessions = listView.getData();
        if (sessions != null) {
            for (MessageSession session : sessions) {
                count += session.unreadCount;
            }
        }
        if (count != unreadCount) {
            unreadCount = count;
            if (unreadListener != null) {
                unreadListener.onUnreadCountChanged(count);
            }
            // the message list's header shows it too
            UnreadMessageCountEvent event = new UnreadMessageCountEvent();
            event.unreadCount = count;
            EventBus.getDefault().post(event);
        }
    }
}
