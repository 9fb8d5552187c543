/*
 * Contract for the component that loads, shows and edits the session list. Loading reports through
 * a ResultCallback tied to a lifecycle, and the other calls query or change the held data by
 * session objectID.
 */
package com.za.youth.ui.message.contract;

import com.za.youth.framework.rx.ResultCallback;
import com.za.youth.ui.message.model.MessageSession;
import com.talreren.android.im.business.model.message.ChatMessage;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 消息列表View
 */
public interface MessageListView {

    /**
     * 加载首页消息
     */
    void loadMessages(boolean showTransition, LifecycleProvider lifecycleBinder, ResultCallback<List<MessageSession>> callBack);

    /**
     * 显示消息列表
     *
     * @param fromDb  数据是否从数据库取
     * @param updata  是否刷新
     */
    void showMessages(boolean fromDb, List<MessageSession> list, boolean updata);

    boolean hasMessage(long objectID, ChatMessage msg);

    /**
     * 获取数据
     */
    ArrayList<MessageSession> getData();

    // 是否为空
    boolean isEmpty();

    /**
     * Takes the session's objectID, the same key that removeMessage uses.
     */
    void updateMessageRead(long id);

    /**
     * 删除消息
     */
    void removeMessage(long id);
}
