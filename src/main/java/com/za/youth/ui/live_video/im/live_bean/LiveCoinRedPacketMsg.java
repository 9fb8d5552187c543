/*
 * Builds the chat line shown when someone grabs coins from a lucky red packet. getLiveMessage
 * copies the nickname and grab count into mLiveMsg and fixes the unit text. getRedEnvelopeMsg then
 * reads those values back to lay out "name 从拼手气红包中领取 count金币". It marks the name and the
 * count-plus-unit tail with spans built from this message.
 */
package com.za.youth.ui.live_video.im.live_bean;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.za.youth.ui.live_video.entity.LiveMessageEntity;
import com.za.youth.ui.live_video.im.live_bean.base.BaseLiveMsg;
import com.za.youth.ui.live_video.im.live_bean.base.ILiveMsgType;

public class LiveCoinRedPacketMsg extends BaseLiveMsg {

    public int type;

    public int grabCount;

    public long memberID;

    public String nickName;

    public String coinRedPacketID;

    @Override
    public LiveMessageEntity getLiveMessage() {
        // These fields are assigned before getRedEnvelopeMsg runs, because that method reads them
        // from the entity rather than from this object.
        mLiveMsg.nickname = nickName;
        mLiveMsg.code = ILiveMsgType.LIVE_TYPE_RECEIVE_COIN_REDPACKET;
        mLiveMsg.extraInt = grabCount;
        mLiveMsg.extraString = "金币";
        mLiveMsg.setSpannableText(getRedEnvelopeMsg(mLiveMsg));
        return super.getLiveMessage();
    }

    private SpannableStringBuilder getRedEnvelopeMsg(LiveMessageEntity message) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(message.nickname).append(" 从拼手气红包中领取 ")
                .append(String.valueOf(message.extraInt))
                .append(message.extraString);
        // The name span is skipped for an empty nickname, so no zero-length span is set at offset
        // 0.
        if (!TextUtils.isEmpty(message.nickname)) {
            sb.setSpan(new CoinRedPacketNameSpan(this), 0, message.nickname.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(message.extraString)) {
            // The start offset is counted back from the end so it covers the digits and the unit:
            // with grabCount 50 the tail "50金币" is 4 characters, and the span covers the last 4
            // characters of the line.
            sb.setSpan(
                    new CoinRedPacketColorSpan(this),
                    sb.length() - String.valueOf(message.extraInt).length() - message.extraString.length(),
                    sb.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

}
