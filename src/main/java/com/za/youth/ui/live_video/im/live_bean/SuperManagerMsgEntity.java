/*
 * Turns a super-manager broadcast into a chat line made of the nickname in the inherited
 * nickNameColor, a space, and the message text. isReceived tells whether a given member id is in
 * the receivers list.
 */
package com.za.youth.ui.live_video.im.live_bean;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.za.youth.ui.live_video.entity.LiveMessageEntity;
import com.za.youth.ui.live_video.im.live_bean.base.BaseLiveMsg;
import com.talreren.base.util.MemberList;
import com.talreren.base.util.StringUtils2;

import java.util.Iterator;
import com.za.youth.ui.live_video.im.live_bean.base.ILiveMsgType;

/**
 * 超级管理员 消息
 */
public class SuperManagerMsgEntity extends BaseLiveMsg {

    //接收人
    public MemberList<Integer> receivers;
    //消息
    public String message;

    private SpannableStringBuilder getStopSayMsg(LiveMessageEntity entity) {

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // 设置昵称颜色
        if (StringUtils2.isEmpty(entity.nickname))
            entity.nickname = " ";
        builder.append(entity.nickname).append(" ").append(entity.content);
        builder.setSpan(new ForegroundColorSpan(nickNameColor), 0, entity.nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    public LiveMessageEntity getLiveMessage() {
        mLiveMsg.code = ILiveMsgType.LIVE_SUPER_MANAGER_SAY;
        // The message must be copied into content first, because getStopSayMsg appends
        // entity.content after the nickname.
        mLiveMsg.content = message;
        mLiveMsg.setSpannableText(getStopSayMsg(mLiveMsg));
        return super.getLiveMessage();
    }

    /**
     * 接收人是否是自己
     *
     * @param id
     * @return
     */
    public boolean isReceived(long id) {
        // The id is narrowed to int before comparing, so only its low 32 bits count. For example,
        // 4294967297 matches a receiver of 1. An empty list returns false.
        Iterator<Integer> iterator = receivers.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().intValue() == (int) id)
                return true;
        }
        return false;
    }
}
