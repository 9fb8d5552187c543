/*
 * Listener for incoming messages from the IM layer. A single message is appended through
 * addMessage and moves the relation on by one step. A list is converted, inserted through
 * insertMessages, and the relation is derived again from it. Both paths redraw and scroll to the
 * bottom.
 */
package com.za.youth.chat.page;

import com.za.youth.framework.im.MessageConverter;
import com.za.youth.ui.email_chat.entity.MessageEntity;
import com.talreren.android.im.business.callback2.ListCallback;
import com.talreren.android.im.business.model.message.ChatMessage;
import com.talreren.base.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 新消息回调
 */
class NewMessageCallback implements ListCallback<ChatMessage> {

    final ChatPresenter page;

    NewMessageCallback(ChatPresenter page) {
        this.page = page;
    }

    @Override
    public void onSingleResult(ChatMessage chatMessage) {
        // Null messages are ignored.
        if (chatMessage == null) return;
        page.dataSource.addMessage(MessageConverter.toMessageEntity(chatMessage));
        // 收到对方消息后更新关系
        if (!"MutualMsg".equals(page.dataSource.getRelation())) {
            // From None, a message from the other side gives OtherMsg; SelfMsg becomes MutualMsg;
            // OtherMsg stays.
            if ("None".equals(page.dataSource.getRelation())) {
                page.dataSource.setRelation("OtherMsg");
            } else if ("SelfMsg".equals(page.dataSource.getRelation())) {
                page.dataSource.setRelation("MutualMsg");
            }
        }
        page.view.notifyDataSetChanged();
        page.view.scroll2Bottom();
    }

    @Override
    public void onListResult(List<ChatMessage> results) {
        if (CollectionUtils.isEmpty(results)) return;
        List<MessageEntity> messages = new ArrayList<>();
        for (int i = 0; i < results.size(); i++) {
            messages.add(MessageConverter.toMessageEntity(results.get(i)));
        }
        if (results.get(0).sid <= 1) {
            page.view.setNotMoreMessage(true);
        }
        // Example: 20 results clear the list and replace it, while 5 are appended to what is
        // there.
        page.dataSource.insertMessages(messages, results.size() >= 20);
        if (!"MutualMsg".equals(page.dataSource.getRelation())) {
            String relation = "None";
            // Same mapping as a history load: receiverId match gives SelfMsg, uid match gives
            // OtherMsg, both give MutualMsg. The result overwrites the stored relation.
            for (int i = 0; i < results.size(); i++) {
                if (results.get(i).receiverId == page.currentUserId) {
                    if ("None".equals(relation) || "SelfMsg".equals(relation)) {
                        relation = "SelfMsg";
                    } else {
                        relation = "MutualMsg";
                        break;
                    }
                } else if (results.get(i).uid == page.currentUserId) {
                    if ("None".equals(relation) || "OtherMsg".equals(relation)) {
                        relation = "OtherMsg";
                    } else {
                        relation = "MutualMsg";
                        break;
                    }
                }
            }
            page.dataSource.setRelation(relation);
        }
        page.view.notifyDataSetChanged();
        page.view.scroll2Bottom();
    }
}
