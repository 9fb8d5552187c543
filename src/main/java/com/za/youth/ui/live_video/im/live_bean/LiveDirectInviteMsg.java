/*
 * Builds the chat line shown when the anchor pulls a member onto the link mic. getLiveMessage
 * stores the nickname under code 5 and fills senderID from the member ID string when it is
 * present. It then highlights the nickname inside the fixed sentence with a sender span.
 */
package com.za.youth.ui.live_video.im.live_bean;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.za.youth.ui.live_video.entity.LiveMessageEntity;
import com.za.youth.ui.live_video.im.live_bean.base.BaseLiveMsg;
import com.za.youth.util2.AppUtils;
import com.talreren.base.util.StringUtils2;

public class LiveDirectInviteMsg extends BaseLiveMsg {
    public String linkMicMemberID;
    public String linkMicNickName;

    @Override
    public LiveMessageEntity getLiveMessage() {
        mLiveMsg.code = 5;
        mLiveMsg.nickname = linkMicNickName;
        // senderID is assigned only for a non-empty ID string; otherwise the entity keeps whatever
        // senderID it already had.
        if (!StringUtils2.isEmpty(linkMicMemberID)) {
            mLiveMsg.senderID = AppUtils.parseLongSafe(linkMicMemberID);
        }
        mLiveMsg.setSpannableText(getDirectInviteMsg(mLiveMsg));
        return super.getLiveMessage();
    }

    private SpannableStringBuilder getDirectInviteMsg(LiveMessageEntity message) {
        String msg = "主播使用了女王特权，让 " + message.nickname + " 上来连麦了～";
        SpannableStringBuilder ssb = new SpannableStringBuilder(msg);
        // The prefix "主播使用了女王特权，让 " is 12 characters and the suffix " 上来连麦了～" is 7, so the span
        // from 12 to length minus 7 covers exactly the nickname.
        ssb.setSpan(new DirectInviteSenderSpan(this, message), 12, ssb.length() - 7, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return ssb;
    }

}
