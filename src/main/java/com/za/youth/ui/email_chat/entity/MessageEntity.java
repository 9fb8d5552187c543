/*
 * Holds one chat mail as the list shows it: the inherited ChatMessage fields plus display state
 * such as send time, read flag, image URL, voice and rich sub-objects, and local voice playback
 * state that the UI changes while a voice mail downloads and plays. Equality is by id and sid, and
 * update() merges status fields from a fresh copy into an existing instance.
 */
package com.za.youth.ui.email_chat.entity;

import com.za.youth.user.UserInfoManager;
import com.talreren.android.im.business.model.message.ChatMessage;

public class MessageEntity extends ChatMessage {

    public static final int MAIL_TYPE_TEXT = 1;//文本
    public static final int MAIL_TYPE_RICH = 2;//服务通知
    public static final int MAIL_TYPE_PHOTO = 3;//图片
    public static final int MAIL_TYPE_VOICE = 4;//语音

    /**
     * Values for voiceLoadStatus; a new entity starts at VOICE_STATUS_NORMAL.
     */
    public static final int VOICE_STATUS_NORMAL = 0;//正常
    public static final int VOICE_STATUS_LOADING = 1;//加载中
    public static final int VOICE_STATUS_SUCCESS = 2;//成功
    public static final int VOICE_STATUS_FAIL = 3;//失败

    public String sendTime;
    public boolean isMyMail;
    public boolean isOpenVipItem;
    public String mailImageUrl = "";
    /**
     * Both sub-entities start as empty instances, so readers get an object rather than null until
     * a setter replaces it.
     */
    public VoiceContentEntity voiceContent = new VoiceContentEntity();
    public RichContentEntity richContentEntity = new RichContentEntity();
    public boolean hasRead;

    public long sendTimeLocal;//邮件在本地创建的时间

    public String voiceLocalPath;//本地路径
    public int voiceLoadStatus = VOICE_STATUS_NORMAL;//下载状态是否加载完成
    public boolean voicePlaying = false;//是否播放中

    /**
     * Two entities match when the other's id is non-null, the ids are equal and sid compares equal
     * with ==; a null id on the other side always gives false, and a null or non-MessageEntity
     * argument fails the instanceof check.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MessageEntity))
            return false;
        MessageEntity entity = (MessageEntity) o;
        if (entity.id == null) {
            return false;
        }
        return entity.id.equals(this.id) && entity.sid == this.sid;
    }

    public String getSendTime() {
        return sendTime;
    }

    public VoiceContentEntity getVoiceContent() {
        return voiceContent;
    }

    public int getVoiceLoadStatus() {
        return voiceLoadStatus;
    }

    public String getVoiceLocalPath() {
        return voiceLocalPath;
    }

    public boolean getVoicePlaying() {
        return voicePlaying;
    }

    /**
     * @return true 表示是自己的邮件，否则是他人的邮件
     */
    public boolean isFromMyself() {
        // Computed on each call from the inherited uid and the current member id, apart from the
        // stored isMyMail flag.
        return uid == UserInfoManager.getInstance().getMemberId();
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public boolean isVoicePlaying() {
        return voicePlaying;
    }

    /**
     * 更新邮件内容
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 更新邮件ext字段
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * 更新已读状态
     */
    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public void setIsMyMail(boolean myMail) {
        isMyMail = myMail;
    }

    /**
     * 更新邮件类型
     */
    public void setMailType(int mailType) {
        this.mailType = mailType;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setVoiceContent(VoiceContentEntity voiceContent) {
        this.voiceContent = voiceContent;
    }

    public void setVoiceLoadStatus(int voiceLoadStatus) {
        this.voiceLoadStatus = voiceLoadStatus;
    }

    public void setVoiceLocalPath(String voiceLocalPath) {
        this.voiceLocalPath = voiceLocalPath;
    }

    public void setVoicePlaying(boolean voicePlaying) {
        this.voicePlaying = voicePlaying;
    }

    /**
     * 更新邮件已读、发送状态和语音加载状态
     */
    public void update(MessageEntity entity) {
        // A null source leaves this entity unchanged; otherwise only read state, send state and
        // voice load status are copied, so content, extra, local path and the playing flag keep
        // their values.
        if (entity == null) {
            return;
        }

        //更新已读状态
        setHasRead(entity.hasRead);

        //更新发送状态
        setSendState(entity.sendState);

        //更新语音加载状态
        setVoiceLoadStatus(entity.voiceLoadStatus);
    }
}
