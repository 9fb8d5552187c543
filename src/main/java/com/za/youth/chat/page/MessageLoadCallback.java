/*
 * Handles a history load from the IM layer. It converts each ChatMessage, puts the batch at the
 * front through addMessages, redraws, and then either scrolls to the bottom (requestId -1, which
 * also fetches page info) or keeps the reading position. It flags that no older messages remain
 * once the batch head's sid is 1 or below. It derives the relation from the batch unless the
 * stored value is already MutualMsg. The page-view event is reported once per presenter, through
 * pageViewReported.
 */
package com.za.youth.chat.page;

import com.za.youth.R;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.framework.im.MessageConverter;
import com.za.youth.ui.email_chat.entity.MessageEntity;
import com.talreren.android.im.business.callback.ResultCallback;
import com.talreren.android.im.business.model.message.ChatMessage;
import com.talreren.base.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 消息加载回调
 */
class MessageLoadCallback implements ResultCallback<List<ChatMessage>> {

    final ChatPresenter page;
    final long requestId;

    MessageLoadCallback(ChatPresenter page, long requestId) {
        this.page = page;
        this.requestId = requestId;
    }

    @Override
    public void onSuccess(List<ChatMessage> data) {
        // As every other answer of the chat's page: none once the chat has closed (destroy).
        if (!page.isViewAttached()) return;
        page.view.requestDataComplete();
        if (CollectionUtils.isNotEmpty(data)) {
            // Read before the insert, so it refers to the list as it was.
            int lastPosition = page.view.getLastVisibleMessagePosition();
            List<MessageEntity> messages = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                messages.add(MessageConverter.toMessageEntity(data.get(i)));
            }
            page.dataSource.addMessages(messages);
            page.view.notifyDataSetChanged();
            if (requestId == -1) {
                page.view.getMessagePageInfo();
                page.view.scroll2Bottom();
            } else if (lastPosition > 0) {
                // Shifted by the batch size so the same message stays in view. Example:
                // lastPosition 3 with 20 loaded scrolls to 24.
                page.view.scroll2Position(lastPosition + data.size() + 1);
            }
            // The batch head goes to index 0, so sid 1 or below there means nothing older remains.
            if (data.get(0).sid <= 1) {
                page.view.setNotMoreMessage(true);
            }
            if (!"MutualMsg".equals(page.dataSource.getRelation())) {
                // receiverId equal to currentUserId counts as SelfMsg, uid equal counts as
                // OtherMsg, and seeing both gives MutualMsg and stops. Example: a SelfMsg message
                // then an OtherMsg message gives MutualMsg. Messages matching neither change
                // nothing, and the result replaces the stored relation.
                String relation = "None";
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).receiverId == page.currentUserId) {
                        // True only when OtherMsg was already seen.
                        if (!"None".equals(relation) && !"SelfMsg".equals(relation)) {
                            relation = "MutualMsg";
                            break;
                        }
                        relation = "SelfMsg";
                    } else if (data.get(i).uid == page.currentUserId) {
                        if (!"None".equals(relation) && !"OtherMsg".equals(relation)) {
                            relation = "MutualMsg";
                            break;
                        }
                        relation = "OtherMsg";
                    }
                }
                page.dataSource.setRelation(relation);
            }
        } else {
            // An empty result resets the relation, stops further paging and still fetches page
            // info.
            page.dataSource.setRelation("None");
            page.view.setNotMoreMessage(true);
            page.view.getMessagePageInfo();
        }

        //注册PageEvent，记录用户来源
        if (!page.pageViewReported) {
            // Sent at most once per presenter; the flag is set right after sending.
            PageEvent.createViewEvent()
                    .setPageName("ChatPage")
                    .setElementName("PageView")
                    .setSource(page.pageSource)
                    .setLocId(page.getLocId())
                    .setReceiverId(page.currentUserId)
                    .send();
            page.pageViewReported = true;
        }
    }

    @Override
    public void onError(int code, String msg) {
        // Shows the no-network toast only when messages are already shown and a context exists;
        // requestDataComplete runs either way.
        if (page.view == null) return;
        if (!page.dataSource.isEmpty() && page.view.getContext() != null) {
            page.view.showToast(page.view.getContext().getString(R.string.no_network_connected));
        }
        page.view.requestDataComplete();
    }
}
