/*
 * Turns a game-start payload into a clickable chat line inviting viewers to watch. getLiveMessage
 * looks up the two captains and fills the shared mLiveMsg with their names, the game text, the
 * round id and click type 2. getGameStartMsg then wraps the names and the trailing action text in
 * their own spans.
 */
package com.za.youth.ui.live_video.im.live_bean;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.talreren.base.util.StringUtils2;
import com.za.youth.ui.live_video.entity.GamePlayResultEntity;
import com.za.youth.ui.live_video.entity.GamePlayerEntity;
import com.za.youth.ui.live_video.entity.LiveMessageEntity;
import com.za.youth.ui.live_video.util.PlayerGroupUtils;
import com.za.youth.ui.live_video.im.live_bean.base.BaseOperationMsg;

import java.util.List;
import com.za.youth.ui.live_video.im.live_bean.base.ILiveMsgType;

public class GameStartEntityNotifyMsg extends BaseOperationMsg {


    /**
     * 游戏对局
     */
    public long gameRecordID;
    /**
     * 标题
     */
    public String title;

    /**
     * 游戏类型
     */
    public int playType;

    /**
     * 群组
     */
    public List<GamePlayResultEntity> groupList;

    int extraColor = Color.parseColor("#A35EFF");

    /**
     * 游戏开始通知
     */
    private SpannableStringBuilder getGameStartMsg(LiveMessageEntity message) {
        // nickname must be non-null here, since its length bounds the sender span. It keeps its
        // earlier value when a captain lookup fails.
        SpannableStringBuilder spannableStringBuilder;
        if (StringUtils2.isEmpty(message.receiverNickname)) {
            spannableStringBuilder = new SpannableStringBuilder(message.nickname + " " + message.content + " " + message.extraString);
        } else {
            spannableStringBuilder = new SpannableStringBuilder(message.nickname + " VS " + message.receiverNickname + " " + message.content + " " + message.extraString);
        }
        //发送者
        spannableStringBuilder.setSpan(new GameStartSenderSpan(this, message), 0, message.nickname.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        if (!StringUtils2.isEmpty(message.receiverNickname)) {
            //接收者
            int start = message.nickname.length() + 4;
            // The receiver starts after the nickname and the 4-character " VS "; for example,
            // nickname "Ann" gives start 7.
            int end = start + message.receiverNickname.length();
            spannableStringBuilder.setSpan(new GameStartReceiverSpan(this, message), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        //立即观战
        int lastSpanLength = message.extraString.length();

        // The action span covers exactly the trailing extraString: with the 4-character "立即观战" it
        // spans the last 4 characters.
        spannableStringBuilder.setSpan(new GameStartActionSpan(this, message), spannableStringBuilder.length() - lastSpanLength, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * 获取队长
     */
    public GamePlayerEntity getGameCaptain(boolean groupCaptain) {
        // The flag is passed straight to PlayerGroupUtils.findPlayerInGroup. getLiveMessage uses
        // true for the sender and false for the receiver.
        return PlayerGroupUtils.findPlayerInGroup(groupList, groupCaptain);
    }

    @Override
    public LiveMessageEntity getLiveMessage() {
        mLiveMsg.code = ILiveMsgType.GAME_START;
        GamePlayerEntity captain = getGameCaptain(true);
        GamePlayerEntity groupCaptain = getGameCaptain(false);
        // Names and ids are replaced only when both captains are found, so a single missing
        // captain keeps whatever mLiveMsg already held.
        if (captain != null && groupCaptain != null) {
            mLiveMsg.nickname = captain.nickname;
            mLiveMsg.senderID = captain.objectID;
            mLiveMsg.receiverNickname = groupCaptain.nickname;
            mLiveMsg.receiverID = groupCaptain.objectID;
        }
        mLiveMsg.content = "正在玩" + title + "，快来围观~";
        mLiveMsg.extraString = "立即观战";
        mLiveMsg.gameRecordID = gameRecordID;
        mLiveMsg.clickType = 2;

        mLiveMsg.setSpannableText(getGameStartMsg(mLiveMsg));
        return mLiveMsg;
    }
}
