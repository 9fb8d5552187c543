/*
 * Turns a red-packet grab into a chat line reading "nickname 从红包中领取 count description". The
 * nickname and the count-plus-description part each get their own span. Unlike most messages here,
 * it builds a new entity rather than filling the inherited one.
 */
package com.za.youth.ui.live_video.im.live_bean;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.za.youth.ui.live_video.entity.LiveMessageEntity;
import com.za.youth.ui.live_video.im.live_bean.base.BaseLiveMsg;
import com.za.youth.ui.live_video.im.live_bean.base.ILiveMsgType;

/**
 * 直播间红包领取消息
 */

public class LiveRedEnvelopeMsg extends BaseLiveMsg {
    public long memberID;  // 领取者id
    public String nickName; //领取者昵称
    public int grabCount;//领取个数
    public int redPacketType;//类型
    public String redPacketID;
    public String redPacketDesc;

    /**
     * 红包领取消息
     */

    private SpannableStringBuilder getRedEnvelopeMsg(LiveMessageEntity entity) {

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A null nickname or description is appended as an empty string, so the line still reads
        // correctly around the missing part.
        builder.append(entity.nickname == null ? "" : entity.nickname).append(" 从红包中领取 ").append(String.valueOf(entity.extraInt)).append(entity.extraString == null ? "" : entity.extraString);
        // The nickname span covers 0 to nickname length and is skipped when the nickname is null
        // or empty, so no zero-length span is added.
        if (!TextUtils.isEmpty(entity.nickname))
            builder.setSpan(new RedEnvelopeNickSpan(this), 0, entity.nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (!TextUtils.isEmpty(entity.extraString)) {
            // The start counts back from the end over the digits of extraInt and the description.
            // For "Amy", 3 and "个", the text "Amy 从红包中领取 3个" has length 13, so the span runs from
            // 11 to 13, over "3个". The count is not highlighted when the description is empty.
            builder.setSpan(new RedEnvelopeSpan(this), builder.length() - String.valueOf(entity.extraInt).length() - entity.extraString.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    @Override
    public LiveMessageEntity getLiveMessage() {
        // A fresh entity is built on each call, so repeated calls share no state.
        LiveMessageEntity entity = new LiveMessageEntity();
        entity.nickname = this.nickName;
        entity.code = ILiveMsgType.LIVE_TYPE_RECEIVE_RED_ENVELOPE;
        entity.extraInt = this.grabCount;
        entity.extraString = this.redPacketDesc;
        // 保存 领取的消息 ，并保存领取人昵称
        entity.setSpannableText(getRedEnvelopeMsg(entity));
        return entity;
    }

    @Override
    public String[] uniqueKey() {
        // Every instance returns the same constant key, so all grab messages share one key.
        return new String[]{"liveRedEnvelopeMsg"};
    }
}
