/*
 * View-side contract that the secret-chat init presenter calls back into, as InitLayout does. It
 * carries updated chat info with a chat-end restart flag, a ready-to-match signal with display id
 * and audio conference id, and the reminder-notice status.
 */
package com.za.youth.ui.live_video.business.secret_chat.listener;

import com.za.youth.ui.live_video.business.secret_chat.model.ChatStatus;
import com.za.youth.ui.live_video.business.secret_chat.model.SecretChatInfo;
import com.talreren.base.view.BaseView;

/**
 * <p>
 * P层的 View
 *
 */
public interface SecretChatInitView extends BaseView {

    /**
     * 更新聊天信息
     *
     * @param chatInfo chatInfo
     */
    void onStatusUpdated(SecretChatInfo chatInfo, boolean isChatEndReStart);

    void onMatchReady(String displayUserId, String audioConfId);

    /**
     * 设置提醒状态
     *
     * @param chatStatus chatStatus
     */
    void setNoticeStatus(ChatStatus chatStatus);
}
