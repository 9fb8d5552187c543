/*
 * Builds the chat line for a CP event. getLiveMessage picks one of two sentences by cpStatus and
 * puts it in the inherited mLiveMsg. It then colours both nicknames using offsets that depend on
 * the 3-character joiner between them, and returns the entity through the base class.
 * getMemberCpInfo separately copies the status and avatar into a CpInfo for profile use.
 */
package com.za.youth.ui.live_video.im.live_bean;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.za.youth.ui.live_video.entity.LiveMessageEntity;
import com.za.youth.ui.live_video.entity.UserProfileEntity;
import com.za.youth.ui.live_video.im.live_bean.base.BaseLiveMsg;

public class LiveCPMsg extends BaseLiveMsg {

    public int cpStatus;
    public long objectID;
    public String cpNickname;
    public String cpAvatarURL;
    public String nickname;

    @Override
    public LiveMessageEntity getLiveMessage() {
        // The code is fixed at 3 for every CP message, whichever sentence follows.
        mLiveMsg.code = 3;
        // Only cpStatus 2 gives the "set free" sentence; any other value, including 0, gives the
        // pairing sentence.
        if (cpStatus == 2) {
            mLiveMsg.content = cpNickname + " 让 " + nickname + " 恢复了自由~";
        } else {
            mLiveMsg.content = cpNickname + " 和 " + nickname + " 成为了CP! 撒花庆祝~";
        }
        // The spans are built from the content assigned just above, so the content must be set
        // first.
        mLiveMsg.setSpannableText(getSpannableStringBuilder(mLiveMsg));
        return super.getLiveMessage();
    }

    /**
     * 获取 SpannableStringBuilder
     */
    private SpannableStringBuilder getSpannableStringBuilder(LiveMessageEntity message) {
        SpannableStringBuilder builder = new SpannableStringBuilder(message.content);
        // Both cpNickname and nickname are read for their lengths, so neither may be null here.
        builder.setSpan(
                new ForegroundColorSpan(getRandomTextColor()),
                0,
                cpNickname.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Both joiners, " 让 " and " 和 ", are 3 characters long, so one offset serves both
        // branches; with cpNickname "Ann" and nickname "Bo" the second span covers 6 to 8.
        builder.setSpan(
                new ForegroundColorSpan(getRandomTextColor()),
                cpNickname.length() + 3,
                cpNickname.length() + 3 + nickname.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }


    /**
     * Copies only the status and avatar; objectID and the nicknames are not carried into the
     * CpInfo.
     */
    public UserProfileEntity.CpInfo getMemberCpInfo() {
        UserProfileEntity.CpInfo cpInfo = new UserProfileEntity.CpInfo();
        cpInfo.cpStatus = cpStatus;
        cpInfo.cpAvatarURL = cpAvatarURL;
        return cpInfo;
    }

}
