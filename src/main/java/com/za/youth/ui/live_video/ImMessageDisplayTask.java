/*
 * Turns a received chat message into a LiveMessageEntity, copies sender and ranking details from
 * the message's JSON extra, appends it to the middle layout's chat list, and logs it to the test
 * panel.
 */
package com.za.youth.ui.live_video;

import android.text.TextUtils;

import com.za.youth.ui.live_video.entity.LiveMessageEntity;
import com.za.youth.ui.live_video.im.live_bean.LiveChatExtraMsg;
import com.talreren.android.im.business.model.message.ChatMessage;
import com.talreren.im.util.JsonUtil;

class ImMessageDisplayTask implements Runnable {
    final BaseLiveActivity activity;
    final ChatMessage message;

    ImMessageDisplayTask(BaseLiveActivity activity, ChatMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        LiveMessageEntity entity = new LiveMessageEntity();
        entity.content = message.content;

        // With an empty extra, or one that does not parse into LiveChatExtraMsg, only the content
        // is set and the entity is still added.
        if (!TextUtils.isEmpty(message.extra)) {
            LiveChatExtraMsg extraMsg = (LiveChatExtraMsg) JsonUtil.fromJsonWithType(message.extra, LiveChatExtraMsg.class);
            if (extraMsg != null) {
                entity.avatarURL = extraMsg.avatarURL;
                entity.gender = extraMsg.gender;
                entity.senderID = extraMsg.senderID;
                entity.nickname = extraMsg.nickname;
                entity.age = extraMsg.age;
                entity.isVIP = extraMsg.isVIP;
                entity.specialEffectMap = extraMsg.specialEffectMap;
                // The int flag becomes a boolean: only 1 counts as a manager, so 2 gives false.
                entity.isManager = extraMsg.isManager == 1;
                entity.dayRankInfo = extraMsg.dayRankInfo;
                entity.weekRankInfo = extraMsg.weekRankInfo;
                entity.dayRankInfoNum = extraMsg.dayRankInfoNum;
                entity.weekRankInfoNum = extraMsg.weekRankInfoNum;
                entity.wealthInfo = extraMsg.wealthInfo;
                entity.anchorContributorRank = extraMsg.anchorContributorRank;
                entity.coinRedPacketID = extraMsg.coinRedPacketID;
            }
        }

        activity.middleLayout.addChatMessage(entity);
        // The log records only the raw content, not the parsed sender details.
        activity.testPanel.log("收到IM消息:" + message.content);
    }
}
