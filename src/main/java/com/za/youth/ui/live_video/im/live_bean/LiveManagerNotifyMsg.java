/*
 * Turns a room-manager change into a system chat line with the nickname highlighted in a random
 * color. getLiveMessage fills the inherited entity's code and text, then builds a colored span
 * over the nickname before handing the entity to the base class.
 */
package com.za.youth.ui.live_video.im.live_bean;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.za.youth.ui.live_video.entity.LiveMessageEntity;
import com.za.youth.ui.live_video.im.live_bean.base.BaseLiveMsg;

public class LiveManagerNotifyMsg extends BaseLiveMsg {
    public int type;  //0 成为 1取消
    public long objectID;
    public String nickName;

    /**
     * Colors the characters from first.length() to first.length() + nickName.length(), so the
     * content must start with exactly first followed by nickName. For example, the prefix "主播将守护 "
     * is 6 characters; with the nickname "Amy", the span covers 6 to 9.
     */
    private SpannableStringBuilder getSpannableStringBuilder(String first, LiveMessageEntity entity) {
        SpannableStringBuilder builder = new SpannableStringBuilder(entity.content);
        builder.setSpan(new ForegroundColorSpan(getRandomTextColor()), first.length(),
                first.length() + nickName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    @Override
    public LiveMessageEntity getLiveMessage() {
        mLiveMsg.code = 3;
        mLiveMsg.content = "主播将守护 " + nickName + " 设置为房管";
        // This string must match the prefix written into content on the line above, or the
        // highlighted range moves off the nickname.
        String text = "主播将守护 ";
        mLiveMsg.setSpannableText(getSpannableStringBuilder(text, mLiveMsg));
        return super.getLiveMessage();
    }

    /**
     * type 0 means the member became a manager; any other value counts as not a manager.
     */
    public boolean isLiveManager() {
        return type == 0;
    }
}
