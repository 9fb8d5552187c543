/*
 * Decides whether to show a tip: true only on page 1 with an empty message list for a non-VIP
 * user, so page 2 always gives false.
 */
package com.za.youth.ui.message;

import com.za.youth.ui.email_chat.entity.MessageEntity;
import com.za.youth.user.UserInfoManager;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.MemberList;

public class MessageTipHelper {

    public static boolean shouldShowTip(int pageIndex, MemberList<MessageEntity> messages) {
        return pageIndex == 1
                && CollectionUtils.isEmpty(messages)
                && !UserInfoManager.getInstance().getUser().isVip();
    }
}
