/*
 * Turns a game-end payload into a chat line naming the winners. getLiveMessage fills the shared
 * mLiveMsg from the first group whose result code is 1 or 3 and builds the text.
 * getGameEndSpannableString then marks the sender and receiver names with their own spans.
 */
package com.za.youth.ui.live_video.im.live_bean;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.talreren.base.util.StringUtils2;
import com.za.youth.ui.live_video.entity.GamePlayResultEntity;
import com.za.youth.ui.live_video.entity.GamePlayerEntity;
import com.za.youth.ui.live_video.entity.LiveMessageEntity;
import com.za.youth.ui.live_video.im.live_bean.base.BaseOperationMsg;

import java.util.List;
import com.za.youth.ui.live_video.im.live_bean.base.ILiveMsgType;

/**
 * @desc : 游戏结束
 */
public class GameEndEntity extends BaseOperationMsg {

    /**
     * 游戏对局
     */
    public long gameRecordID;

    /**
     * 群组
     */
    public List<GamePlayResultEntity> groupList;

    /**
     * 标题
     */
    public String title;


    /**
     * 获取游戏结束文案
     */
    private SpannableStringBuilder getGameEndSpannableString(LiveMessageEntity message) {
        // message.nickname must be non-null here, since its length bounds the sender span.
        SpannableStringBuilder spannableStringBuilder;
        if (StringUtils2.isEmpty(message.receiverNickname)) {
            spannableStringBuilder = new SpannableStringBuilder(message.nickname + " " + message.content);
        } else {
            spannableStringBuilder = new SpannableStringBuilder(message.nickname + " 和 " + message.receiverNickname + " " + message.content);
        }

        //发送者
        spannableStringBuilder.setSpan(new SenderNameSpan(this, message), 0, message.nickname.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        if (!StringUtils2.isEmpty(message.receiverNickname)) {
            //接收者
            int start = message.nickname.length() + 3;
            // The receiver span starts after the nickname and the 3-character separator " 和 ". For
            // example, nickname "Ann" puts the start at 6, and the span ends at 6 plus the
            // receiver name length.
            int end = start + message.receiverNickname.length();
            spannableStringBuilder.setSpan(new ReceiverNameSpan(this, message), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableStringBuilder;
    }

    @Override
    public LiveMessageEntity getLiveMessage() {
        mLiveMsg.code = ILiveMsgType.GAME_END;

        if (groupList != null && groupList.size() > 0) {
            for (GamePlayResultEntity group : groupList) {
                // Only the first group with result 1 or 3 is read; the break after it fires even
                // when that group has no players.
                if (group.playerResult == 1 || group.playerResult == 3) {
                    if (group.playerList != null && group.playerList.size() > 0) {
                        for (GamePlayerEntity gamePlayerEntity : group.playerList) {
                            // The role 1 player becomes the sender. Every other player overwrites
                            // the receiver, so when there are several the last one stays.
                            if (gamePlayerEntity.role == 1) {
                                mLiveMsg.nickname = gamePlayerEntity.nickname;
                                mLiveMsg.senderID = gamePlayerEntity.objectID;
                            } else {
                                mLiveMsg.receiverNickname = gamePlayerEntity.nickname;
                                mLiveMsg.receiverID = gamePlayerEntity.objectID;
                            }
                        }
                    }

                    break;
                }
            }
        }


        // The content is set before the spans are built because the spannable text is derived from
        // it.
        mLiveMsg.content = " 在 " + title + "中获胜！太厉害啦！";
        mLiveMsg.setSpannableText(getGameEndSpannableString(mLiveMsg));
        return mLiveMsg;
    }
}
