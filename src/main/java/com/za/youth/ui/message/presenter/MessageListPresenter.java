package com.za.youth.ui.message.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.rx.ResultCallback;
import com.za.youth.ui.message.api.MessageService;
import com.za.youth.ui.message.contract.MessageFragmentView;
import com.za.youth.ui.message.contract.MessageListView;
import com.za.youth.ui.message.controller.MessagePresenter;
import com.za.youth.ui.message.model.MessageSession;
import com.za.youth.ui.message.repository.MessageRepository;
import com.talreren.android.im.business.model.message.ChatMessage;
import com.talreren.network.NetworkManager;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The message tab's list: sessions from the local store first, then page by page from the server
 * (message/messageList.do), kept in step with the IM client through the main screen's
 * MessagePresenter.
 */
public class MessageListPresenter implements MessageListView {
    static final int PAGE_SIZE = 20;

    final MessageFragmentView view;

    final ArrayList<MessageSession> sessions = new ArrayList<>();

    final MessageRepository repository = new MessageRepository();

    final MessageService service = NetworkManager.createService(MessageService.class);

    MessagePresenter controller;

    public MessageListPresenter(MessageFragmentView view) {
        this.view = view;
    }

    public void attach(MessagePresenter controller) {
        this.controller = controller;
        controller.setListView(this);
    }

    public ArrayList<MessageSession> getSessions() {
        return sessions;
    }

    /**
     * Page 1 with isRefresh replaces the list; later pages are appended.
     */
    public void refresh(int page, boolean isRefresh) {
        if (page <= 1 && sessions.isEmpty()) {
            repository.loadSessions(PAGE_SIZE, 0, view.getLifecycleProvider(), new StoredSessionsCallback(this));
        }
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getMessage(page, PAGE_SIZE, 0))
                .subscribe(new SessionPageCallback(this, page, isRefresh));
    }

    public void markMessageRead(long objectID) {
        updateMessageRead(objectID);
    }

    public void removeSession(long objectID) {
        removeMessage(objectID);
    }

    @Override
    public void loadMessages(boolean showTransition, LifecycleProvider lifecycleBinder, ResultCallback<List<MessageSession>> callBack) {
        if (showTransition) {
            view.showLoaded(false);
        }
        if (callBack != null) {
            repository.loadSessions(PAGE_SIZE, 0, lifecycleBinder, callBack);
        }
        refresh(1, true);
    }

    @Override
    public void showMessages(boolean fromDb, List<MessageSession> list, boolean updata) {
        if (updata) {
            sessions.clear();
        }
        if (list != null) {
            for (MessageSession session : list) {
                if (session != null) {
                    removeById(session.objectID);
                    sessions.add(session);
                }
            }
            if (!fromDb) {
                repository.saveMessages(list);
            }
        }
        view.notifyDataSetChanged();
        if (controller != null) {
            controller.updateUnreadCount();
        }
    }

    /**
     * A session already listed takes the message as its latest, one more unread, and moves to the
     * top.
     */
    @Override
    public boolean hasMessage(long objectID, ChatMessage msg) {
        MessageSession session = removeById(objectID);
        if (session == null) {
            return false;
        }
        if (msg != null) {
            session.lastContent = msg.content;
            session.lastTimestamp = msg.timestamp;
            session.unreadCount++;
        }
        sessions.add(0, session);
        repository.saveMessage(session);
        view.notifyDataSetChanged();
        return true;
    }

    @Override
    public ArrayList<MessageSession> getData() {
        return sessions;
    }

    @Override
    public boolean isEmpty() {
        return sessions.isEmpty();
    }

    @Override
    public void updateMessageRead(long id) {
        for (MessageSession session : sessions) {
            if (session.objectID == id) {
                session.unreadCount = 0;
                repository.saveMessage(session);
            }
        }
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.updateMessageRead(id))
                .subscribe(new UpdateCallback());
        view.notifyDataSetChanged();
        if (controller != null) {
            controller.updateUnreadCount();
        }
    }

    /**
     * The view's adapter shares the list: it takes the row out and redraws before the list is
     * checked here.
     */
    @Override
    public void removeMessage(long id) {
        view.onMessageRemoved(id);
        removeById(id);
        repository.deleteSession(id);
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.messageRemove(id))
                .subscribe(new UpdateCallback());
        if (controller != null) {
            controller.updateUnreadCount();
        }
    }

    private MessageSession removeById(long objectID) {
        for (Iterator<MessageSession> it = sessions.iterator(); it.hasNext(); ) {
            MessageSession session = it.next();
            if (session.objectID == objectID) {
                it.remove();
                return session;
            }
        }
        return null;
    }

    /**
     * The answer of a read or remove update, which nothing shows.
     */
    static class UpdateCallback extends com.za.youth.framework.network.ResponseCallback<ApiResponse<ApiResponse.ApiResponseData>> {
    }
}
