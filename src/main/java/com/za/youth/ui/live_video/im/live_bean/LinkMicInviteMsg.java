/*
 * Builds a link-mic invitation chat line. One of four invitation texts is picked at random and
 * followed by a colored "点击上麦" prompt. The inviter's avatar, name, gender, age and id are copied
 * onto the shared mLiveMsg.
 */
package com.za.youth.ui.live_video.im.live_bean;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.za.youth.ui.live_video.entity.GameStatusEntity;
import com.za.youth.ui.live_video.entity.LiveMessageEntity;
import com.za.youth.ui.live_video.im.live_bean.base.BaseLiveMsg;
import com.za.youth.util2.NumberFormatter;

import java.util.List;
import java.util.Random;
import com.za.youth.ui.live_video.im.live_bean.base.ILiveMsgType;

public class LinkMicInviteMsg extends BaseLiveMsg {
    //头像地址
    public String avatarURL;
    //年龄
    public int age;
    public int gender;
    //昵称
    public String nickname;
    //人物标签
    public List<GameStatusEntity> flagList;
    public int memberID;

    private String[] randomText = {
            "别光顾着看我，快来和我连麦！",
            "来呀~连麦呀~",
            "我想和你聊聊天~",
            "来陪我聊天嘛~"
    };

    private String getRandomText() {
        // A new Random is made on each call. nextInt(4) yields an index from 0 to 3, so each text
        // has an equal chance.
        Random random = new Random();
        int position = random.nextInt(randomText.length);
        return randomText[position];
    }

    @Override
    public LiveMessageEntity getLiveMessage() {
        mLiveMsg.avatarURL = avatarURL;
        mLiveMsg.nickname = NumberFormatter.ellipsize(nickname);

        mLiveMsg.content = getRandomText();
        mLiveMsg.gender = gender;
        mLiveMsg.age = age;
        mLiveMsg.extraString = "点击上麦";
        mLiveMsg.code = ILiveMsgType.LINK_MIC_INVITE_MSG;
        mLiveMsg.clickType = 1;
        mLiveMsg.senderID = memberID;
        // extraString is set just above, so getSpanableContent always takes its colored branch
        // here.
        mLiveMsg.setSpannableText(getSpanableContent(mLiveMsg));

        return super.getLiveMessage();
    }

    private SpannableStringBuilder getSpanableContent(LiveMessageEntity mLiveMsg) {
        SpannableStringBuilder builder;
        if (TextUtils.isEmpty(mLiveMsg.extraString)) {
            builder = new SpannableStringBuilder(mLiveMsg.content);
        } else {
            builder = new SpannableStringBuilder(mLiveMsg.content + " " + mLiveMsg.extraString);
            // The color starts one past the content to skip the space. For example, a 7-character
            // content gives a span from 8 to 12 over the 4-character prompt. The color is whatever
            // mLiveMsg.extraColor already holds.
            builder.setSpan(new ForegroundColorSpan(mLiveMsg.extraColor), mLiveMsg.content.length() + 1, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return builder;
    }

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
