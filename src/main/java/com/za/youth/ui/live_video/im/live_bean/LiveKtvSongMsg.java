/*
 * Builds the chat lines for KTV song requests and song starts. The message holds a KtvMsgInfo
 * (sender, receiver and text) and a KtvSong (title and media URLs). getLiveMessage(code) copies
 * sender data and the title into mLiveMsg, wrapping the title in 《》 when needed, then builds text
 * for the play or order code. Both layouts insert a 3-character "img" placeholder that an image
 * span covers, and colour the title after it, so the offsets depend on that placeholder length.
 */
package com.za.youth.ui.live_video.im.live_bean;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.entity.LiveMessageEntity;
import com.za.youth.ui.live_video.im.live_bean.base.BaseLiveMsg;
import com.za.youth.widget.ScalableImageSpan;
import com.talreren.network.model.UniqueKeyModel;
import com.za.youth.ui.live_video.im.live_bean.base.ILiveMsgType;

public class LiveKtvSongMsg extends BaseLiveMsg {

    /**
     * The sender, receiver and text fields behind one KTV event; some fields have no getter here.
     */
    public static class KtvMsgInfo extends UniqueKeyModel {
        private int receiverID;
        private int senderID;
        private String imContent;
        private String receiverAvatarURL;
        private String senderAvatarURL;
        private String senderName;
        private String receiverName;
        private String linkContent;
        private String musicIconUrl;

        public String getImContent() {
            return imContent;
        }

        public int getReceiverID() {
            return receiverID;
        }

        public String getSenderAvatarURL() {
            return senderAvatarURL;
        }

        public int getSenderID() {
            return senderID;
        }

        public String getSenderName() {
            return senderName;
        }

        /**
         * Returns an empty key array.
         */
        @Override
        public String[] uniqueKey() {
            return new String[0];
        }

    }


    /**
     * A song entry with title, singer, lyric, voice and cover URLs, duration, order index and
     * status; only the cover and lyric URLs have setters.
     */
    public static class KtvSong extends UniqueKeyModel {
        private int id;
        private String title;
        private String singer;
        private String lrcURL;
        private String voiceURL;
        private String coverURL;
        private int voiceSeconds;
        private int orderIndex;
        private int status;

        public void setCoverURL(String coverURL) {
            this.coverURL = coverURL;
        }

        public String getCoverURL() {
            return coverURL;
        }

        public String getLrcURL() {
            return lrcURL;
        }

        public String getSinger() {
            return singer;
        }

        public String getTitle() {
            return title;
        }

        public String getVoiceURL() {
            return voiceURL;
        }

        public int getId() {
            return id;
        }

        @Override
        public String[] uniqueKey() {
            return new String[0];
        }

        public void setLrcURL(String lrcURL) {
            this.lrcURL = lrcURL;
        }
    }

    private KtvMsgInfo ktvMsgInfo;
    private KtvSong ktvSong;
    public int ktvSessionId;

    /**
     * An overload taking the code, not an override of the no-argument version; it needs
     * ktvMsgInfo, ktvSong and the song title to be non-null.
     */
    public LiveMessageEntity getLiveMessage(int code) {
        mLiveMsg.avatarURL = getKtvMsgInfo().getSenderAvatarURL();
        mLiveMsg.nickname = getKtvMsgInfo().getSenderName();
        mLiveMsg.content = getKtvMsgInfo().getImContent();
        // A title that already contains 《 is used as is; otherwise "Moon" becomes "《Moon》".
        if (getKtvSong().getTitle().contains("《")) {
            mLiveMsg.extraString = getKtvSong().getTitle();
        } else {
            mLiveMsg.extraString = "《" + getKtvSong().getTitle() + "》";
        }

        mLiveMsg.code = code;
        // Codes other than play and order get no spannable text from this method.
        if (code == ILiveMsgType.LIVE_KTV_PLAY) {
            mLiveMsg.setSpannableText(getKtvPlayMsg(mLiveMsg));
        } else if (code == ILiveMsgType.LIVE_KTV_ORDER) {
            mLiveMsg.setSpannableText(getKtvOrderMsg(mLiveMsg));
        }
        return super.getLiveMessage();
    }

    // 点歌文案
    private SpannableStringBuilder getKtvOrderMsg(LiveMessageEntity message) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // The layout is nickname, space, content, "img", title: with "Li" and "点了" the text is "Li
        // 点了img《A》".
        sb.append(message.nickname).append(" ").append(message.content).append("img").append(message.extraString);
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#8BABCF")), 0,
                message.nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title starts after the nickname, content, 1 space and 3 placeholder characters; in
        // the example that is 2 + 2 + 4 = 8.
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#9463F7")), message.nickname.length() + message.content.length() + 4,
                message.nickname.length() + message.content.length() + 4 + message.extraString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // "点我查看" is appended only when liveMode is 1, and its 4 characters are coloured by
        // counting back from the end.
        if (BaseLiveActivity.liveMode == 1) {
            sb.append("点我查看");
            sb.setSpan(new ForegroundColorSpan(Color.parseColor("#9463F7")), sb.toString().length() - 4,
                    sb.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Covers the "img" placeholder from nickname plus content plus 1 to plus 4, which is 5 to
        // 8 in the example. The appended suffix does not move these earlier offsets.
        sb.setSpan(new ScalableImageSpan(App.getAppContext(), R.drawable.icon_live_video_ktv_game_order_play_msg_blanck), message.nickname.length() + message.content.length() + 1,
                message.nickname.length() + message.content.length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    // 点歌开唱文案
    private SpannableStringBuilder getKtvPlayMsg(LiveMessageEntity message) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // Play text has no nickname, so the placeholder starts right at the content's length and
        // the title 3 characters later.
        sb.append(message.content).append("img").append(message.extraString);
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#9463F7")), message.content.length() + 3,
                message.content.length() + 3 + message.extraString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ScalableImageSpan(App.getAppContext(), R.drawable.icon_live_video_ktv_game_order_play_msg_blanck), message.content.length(),
                message.content.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * True only when both parts are present and the sender ID equals the receiver ID.
     */
    public boolean isFromAnchorSelf() {
        return getKtvMsgInfo() != null && getKtvSong() != null && getKtvMsgInfo().getSenderID() == getKtvMsgInfo().getReceiverID();
    }

    public KtvMsgInfo getKtvMsgInfo() {
        return ktvMsgInfo;
    }

    public void setKtvMsgInfo(KtvMsgInfo ktvMsgInfo) {
        this.ktvMsgInfo = ktvMsgInfo;
    }

    public KtvSong getKtvSong() {
        return ktvSong;
    }

    public void setKtvSong(KtvSong ktvSong) {
        this.ktvSong = ktvSong;
    }
}
