/*
 * Keeps one chat's messages together with a relation string, a blocked flag and the like-session
 * info. Messages arrive in three ways: insertMessages appends a batch or replaces the list with
 * it, addMessage appends one, and addMessages puts history at the front. Each path blanks sendTime
 * (sets it to " ") on any message within 120000 ms of the message before it. A single reused tip
 * entity is moved to the end after insertMessages, addMessage and setPageInfo when
 * MessageTipHelper.shouldShowTip agrees. That needs setPageInfo to have stored a non-null session
 * first.
 */
package com.za.youth.chat.model;

import com.za.youth.message.contract.MessageDataSource;
import com.za.youth.ui.email_chat.entity.MessageEntity;
import com.za.youth.ui.message.MessageTipHelper;
import com.za.youth.ui.message.model.LikeMessageSession;
import com.za.youth.user.UserInfoManager;
import com.talreren.android.im.business.model.message.ChatMessage;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.MemberList;

import java.util.List;

/**
 * 消息的容器
 */

public class MessageListManager implements MessageDataSource {

    /**
     * isSpecialType matches exactly these four codes; nothing else in this class reads them.
     */
    public static long TYPE_NOTICE = 101;
    public static long TYPE_REMINDER = 102;
    public static long TYPE_PROMPT = 104;
    public static long TYPE_WARNING = 107;

    public static boolean isSpecialType(long type) {
        return TYPE_NOTICE == type || TYPE_REMINDER == type || TYPE_PROMPT == type || TYPE_WARNING == type;
    }

    // 点亮Tip
    private MessageEntity vipTipEntity;

    /**
     * Source the tip copies from in setPageInfo. addMessages sets it to whatever element ends the
     * list, which can be the tip itself.
     */
    private MessageEntity lastMessage;

    /**
     * Null until setPageInfo stores a session; while null, appendRelationTip adds nothing.
     */
    private LikeMessageSession userLikeInfo;
    // 消息的数据源
    private MemberList<MessageEntity> messages;

    // 当前用户的关系
    private String relation = "Null";

    /**
     * Whether either side blocked the other: setBlocked writes it and isBlocked returns it.
     */
    private boolean blocked = false;

    /**
     * One tip entity is reused for the whole list. isOpenVipItem is how removeVipTip finds it and
     * removes it.
     */
    public MessageListManager() {
        messages = new MemberList<>();
        vipTipEntity = new MessageEntity();
        vipTipEntity.isOpenVipItem = true;
    }

    @Override
    public void insertMessages(List<MessageEntity> data, boolean hasMore) {
        // A caller passes true for a full page (NewMessageCallback uses 20 or more results), so
        // the list is cleared and replaced; false appends the batch to the current contents.
        if (hasMore) messages.clear();
        if (CollectionUtils.isNotEmpty(data)) {
            messages.addAll(data);
            // Only the newly appended tail is checked, plus the seam with the old last element.
            updateTimeTips(data);
            lastMessage = messages.get(messages.size() - 1);
            // 每次刷新完重新把Tip追加到末尾
            appendRelationTip(lastMessage);
        }
    }

    @Override
    public MessageEntity getLastMessage() {
        // Reads the list rather than lastMessage, so this returns the tip entity when the tip ends
        // the list; null when empty.
        List<MessageEntity> messages = getData();
        if (CollectionUtils.isNotEmpty(messages)) {
            try {
                return messages.get(messages.size() - 1);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    @Override
    public void removeVipTip() {
        if (CollectionUtils.isEmpty(messages)) return;
        // Scans the whole list and removes every entry flagged isOpenVipItem, not just the first.
        for (int i = 0; i < messages.size(); i++) {
            MessageEntity entity = messages.get(i);
            if (entity.isOpenVipItem) {
                messages.remove(i);
                // 如果删除，index需要后退一位
                --i;
            }
        }
    }

    @Override
    public String getRelation() {
        return relation;
    }

    @Override
    public MemberList<MessageEntity> getData() {
        return messages;
    }

    @Override
    public int getSize() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public boolean isEmpty() {
        return CollectionUtils.isEmpty(messages);
    }

    @Override
    public void addMessage(MessageEntity message) {
        // Append first so updateSendTime can compare against the element now before it. Then
        // re-append the tip so it stays last. If the tip was last, that element carries the prior
        // message's copied timestamp.
        messages.add(message);
        updateSendTime(message);
        lastMessage = message;
        appendRelationTip(message);
    }

    @Override
    public void setPageInfo(LikeMessageSession sessionPage) {
        this.userLikeInfo = sessionPage;
        // A null session is stored too, which stops later calls from appending the tip.
        if (userLikeInfo != null) {
            // 本地判断是否要显示Tip
            if (MessageTipHelper.shouldShowTip(sessionPage.userLikeType, messages)) {
                appendRelationTip(lastMessage);
            }
        }
    }

    /**
     * Removes any tip already in the list before appending, so the list holds one tip, at the end.
     * The tip takes the message's timestamp, content and mailType, and the current member id as
     * uid.
     */
    private void appendRelationTip(MessageEntity message) {
        if (message != null && userLikeInfo != null) {
            // 本地判断是否要显示Tip
            if (MessageTipHelper.shouldShowTip(userLikeInfo.userLikeType, messages)) {
                removeVipTip();
                vipTipEntity.timestamp = message.timestamp;
                vipTipEntity.content = message.content;
                vipTipEntity.uid = UserInfoManager.getInstance().getMemberId();
                vipTipEntity.mailType = message.mailType;
                messages.add(vipTipEntity);
            }
        }
    }

    @Override
    public void setRelation(String userLike) {
        relation = userLike;
    }

    @Override
    public void updateLastSendTime(long timestamp) {
        // Compares the given time with the second-to-last element. Example: previous at 1000000,
        // timestamp 1090000 gives 90000 < 120000, so the last message's sendTime is blanked. With
        // fewer than two elements nothing changes.
        if (messages.size() <= 1) return;
        ChatMessage previousMsg = messages.get(messages.size() - 2);
        MessageEntity lastMsg = messages.get(messages.size() - 1);
        // 时间差两分中以内，不显示发送时间
        if (timestamp - previousMsg.timestamp < 120000) {
            lastMsg.sendTime = " ";
        }
    }

    @Override
    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    @Override
    public boolean isBlocked() {
        return blocked;
    }

    @Override
    public void addMessages(List<MessageEntity> messages) {
        if (CollectionUtils.isNotEmpty(messages)) {
            // History goes in at index 0; the tip is not re-appended here, and updateSendTimes
            // checks the new front section.
            this.messages.addAll(0, messages);
            updateSendTimes(messages);
            this.lastMessage = this.messages.get(this.messages.size() - 1);
        }
    }

    @Override
    public long getLastMessageId() {
        if (CollectionUtils.isEmpty(messages)) return -1;
        // The sid just below the oldest loaded message, for example 40 when the first sid is 41;
        // -1 for an empty list.
        return messages.get(0).sid - 1;
    }

    // 更新两条消息时间间隔不超过两分钟的消息不显示发送时间
    private void updateTimeTips(List<MessageEntity> messages) {
        // i runs from the last index down to the first new index. Example: size 25 after appending
        // 5 gives i = 24..20, and index 20 is compared with 19, the old last element. The break
        // keeps i - 1 from going below 0.
        for (int i = this.messages.size() - 1; i > this.messages.size() - messages.size() - 1; i--) {
            if (i < 1) break;
            if (this.messages.size() < 1 || this.messages.get(i) == null || this.messages.get(i - 1) == null) continue;
            if (this.messages.get(i).timestamp - this.messages.get(i - 1).timestamp < 120000) {
                this.messages.get(i).sendTime = " ";
            }
        }
    }

    // 历史消息拉取时
    private void updateSendTimes(List<MessageEntity> chatMessages) {
        // The batch sits at 0..n-1, so i = n..1 covers each pair inside the batch plus the pair
        // joining the batch's last element to the old first at n. Example: 3 prepended, and i = 3
        // compares the old first with the batch's third. i >= size skips index n when the list had
        // been empty.
        for (int i = chatMessages.size(); i > 0; i--) {
            // 两条连续的消息间隔小于两分钟，不显示发送时间
            if (i >= messages.size()) continue;
            if (messages.get(i) == null || messages.get(i - 1) == null) continue;
            if (messages.get(i).timestamp - messages.get(i - 1).timestamp < 120000) {
                messages.get(i).sendTime = " ";
            }
        }
    }

    private void updateSendTime(MessageEntity entity) {
        // entity is already appended, so size - 2 is the message just before it.
        if (messages.size() <= 1) return;
        ChatMessage previousMsg = messages.get(messages.size() - 2);
        if (entity.timestamp - previousMsg.timestamp < 120000) {
            entity.sendTime = " ";
        }
    }
}
