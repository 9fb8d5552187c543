/*
 * Chat message model for a live room: sender and receiver details, gift and red-packet data,
 * display extras and a special-effect map. computeMsgType turns the message code into msgType. The
 * spannable text and the listener are held for whatever renders the message.
 */
package com.za.youth.ui.live_video.entity;

import android.graphics.Color;
import android.text.SpannableStringBuilder;

import com.za.youth.ui.live_video.im.live_bean.base.LiveMsgListener;
import com.za.youth.ui.profile.model.WealthInfo;
import com.talreren.network.model.UniqueKeyModel;

import java.util.HashMap;
import com.za.youth.ui.live_video.im.live_bean.base.ILiveMsgType;

public class LiveMessageEntity extends UniqueKeyModel {
    /**
     * Name fields start as empty strings, so they read non-null unless something later assigns
     * null.
     */
    public String avatarURL = "";
    public String nickname = "";
    public int gender;
    public String content;
    public long gameRecordID;
    public int age;
    public String dayRankInfo;
    public String weekRankInfo;
    public String dayRankInfoNum;
    public String weekRankInfoNum;
    public int code;
    public long receiverID;
    public long senderID;
    public WealthInfo wealthInfo;
    public int receiveGiftCount;
    public boolean isGameGift;
    /**
     * The color is parsed once for each instance when it is created.
     */
    public int extraColor = Color.parseColor("#A35EFF");
    public String extraString;
    public int extraInt;
    public int clickType = 0;
    public String coinRedPacketID;
    public String receiverNickname = "";
    public String receiveGiftUrl = "";
    public String anchorContributorRank;
    public boolean isVIP = false;
    public boolean isManager;
    public HashMap<String, SpecialEffectEntity> specialEffectMap;
    public int extraIconRes;

    /**
     * setSpannableText caches built text here and getSpannableText reads it back; nothing in this
     * class builds it.
     */
    private SpannableStringBuilder spannableStringBuilder;
    private LiveMsgListener mListener;

    public void setSpannableText(SpannableStringBuilder spannableStringBuilder) {
        this.spannableStringBuilder = spannableStringBuilder;
    }

    public SpannableStringBuilder getSpannableText() {
        return spannableStringBuilder;
    }

    public LiveMsgListener getListener() {
        return mListener;
    }

    public void setListener(LiveMsgListener listener) {
        mListener = listener;
    }

    /**
     * Gender 0 counts as male, the same rule LiveViewerEntity uses.
     */
    public boolean isMale() {
        return gender == 0;
    }


    @Override
    public String[] uniqueKey() {
        return new String[0];
    }

    // 影响item显示项的消息
    public int msgType;

    // 根据消息code计算显示类型，未匹配的code保留原值
    public int computeMsgType() {
        // Branches are tested in order and the first match wins, so code 3 comes before the
        // special codes and code 0 is checked last; for example, code 0 gives 1 and code 5 gives
        // 5. A code that matches no branch leaves msgType as it was, which is 0 on a fresh
        // instance.
        if (code == 3) {
            msgType = 3;
        } else if (isSpecialMessageCode()) {
            msgType = 4;
        } else if (code == 5) {
            msgType = 5;
        } else if (code == ILiveMsgType.LIVE_GIFT_MSG) {
            msgType = 6;
        } else if (code == ILiveMsgType.LIVE_SUPER_MANAGER_SAY) {
            msgType = 7;
        } else if (code == ILiveMsgType.LIVE_TYPE_RECEIVE_RED_ENVELOPE) {
            msgType = 8;
        } else if (code == ILiveMsgType.LIVE_TYPE_RECEIVE_COIN_REDPACKET) {
            msgType = 9;
        } else if (code == 0) {
            msgType = 1;
        }
        return msgType;
    }

    /**
     * True only for the two KTV codes, which share msgType 4.
     */
    private boolean isSpecialMessageCode() {
        return code == ILiveMsgType.LIVE_KTV_PLAY || code == ILiveMsgType.LIVE_KTV_ORDER;
    }
}
