/*
 * Operation message (msgType 2) whose text carries clickable spans. getLiveMessage rebuilds the
 * spannable text from the entity's nickname, content and extraString on every call, then hands off
 * to the base, which finds the text set and keeps it.
 */
package com.za.youth.ui.live_video.im.live_bean.base;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.za.youth.ui.live_video.entity.LiveMessageEntity;

public class BaseOperationMsg extends BaseLiveMsg {
    public BaseOperationMsg() {
        mLiveMsg.msgType = 2;
    }

    private SpannableStringBuilder getOperationMsg(LiveMessageEntity msgObj) {
        SpannableStringBuilder stringBuilder;
        if (!TextUtils.isEmpty(msgObj.extraString)) {
            stringBuilder = new SpannableStringBuilder(msgObj.nickname + " " + msgObj.content + " " + msgObj.extraString);
            stringBuilder.setSpan(new SenderSpan(this, msgObj), 0, msgObj.nickname == null ? 0 : msgObj.nickname.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // The start is nickname length + 1 + content length + 1. For example, Amy/sent/Follow
            // gives 3+1+4+1=9, so the span covers Follow up to the end at 15. A null nickname is
            // written as null in the text, and String.valueOf measures it the same way.
            stringBuilder.setSpan(new ActionSpan(this, msgObj), String.valueOf(msgObj.nickname).length() + 1 + (msgObj.content != null ? msgObj.content.length() : 0) + 1, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (!TextUtils.isEmpty(msgObj.nickname)) {
            stringBuilder = new SpannableStringBuilder(msgObj.nickname + " " + msgObj.content);
            stringBuilder.setSpan(new NicknameSpan(this, msgObj), 0, msgObj.nickname.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            // With no nickname there are no spans, only the content.
            stringBuilder = new SpannableStringBuilder(msgObj.content);
        }
        return stringBuilder;
    }

    @Override
    public LiveMessageEntity getLiveMessage() {
        mLiveMsg.setSpannableText(getOperationMsg(mLiveMsg));
        return super.getLiveMessage();
    }
}
