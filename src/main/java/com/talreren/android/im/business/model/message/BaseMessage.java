/*
 * Carries the fields that every chat message shares: the server id with its ack flag, the sender
 * and receiver ids, the group, the mail type, the text, the platform, the send type and an extra
 * string. Subclasses call super first in both writeToParcel and the parcel constructor, so these
 * ten fields always lead the parcel. A copy constructor takes the same fields from a
 * ContactMessage.
 */
package com.talreren.android.im.business.model.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 基础消息
 */
public class BaseMessage implements Parcelable{

    /**
     * 服务器Id
     */
    public long sid;

    /**
     * Parcelled as one byte, written as 1 for true and 0 for false; any non-zero byte reads back
     * as true.
     */
    public boolean sidAck;

    /**
     * 发件人id
     */
    public long uid;

    /**
     * 收件人id
     */
    public long receiverId;

    /**
     * 群id
     */
    public String group;

    /**
     * 邮件类型
     */
    public int mailType;

    /**
     * 文本
     */
    public String content;

    /**
     * 客户端平台
     */
    public int platform;

    /**
     * 发送类型
     */
    public int sendType;

    public String extra;

    public BaseMessage() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order, sidAck before sid, must match the parcel constructor field by field;
        // subclasses append their own fields after the last one, extra.
        dest.writeByte(this.sidAck ? (byte) 1 : (byte) 0);
        dest.writeLong(this.sid);
        dest.writeLong(this.uid);
        dest.writeLong(this.receiverId);
        dest.writeString(this.group);
        dest.writeInt(this.mailType);
        dest.writeString(this.content);
        dest.writeInt(this.platform);
        dest.writeInt(this.sendType);
        dest.writeString(this.extra);
    }

    /**
     * Copies only the fields declared here, not ContactMessage's own; a null argument leaves every
     * field at its default of 0, false or null.
     */
    public BaseMessage(ContactMessage baseMessage) {
        if (baseMessage == null) {
            return;
        }
        this.sidAck = baseMessage.sidAck;
        this.sid = baseMessage.sid;
        this.uid = baseMessage.uid;
        this.receiverId = baseMessage.receiverId;
        this.group = baseMessage.group;
        this.mailType = baseMessage.mailType;
        this.content = baseMessage.content;
        this.platform = baseMessage.platform;
        this.sendType = baseMessage.sendType;
        this.extra = baseMessage.extra;
    }

    protected BaseMessage(Parcel in) {
        // Mirrors writeToParcel exactly; reading a field out of order would misread every field
        // after it.
        this.sidAck = in.readByte() != 0;
        this.sid = in.readLong();
        this.uid = in.readLong();
        this.receiverId = in.readLong();
        this.group = in.readString();
        this.mailType = in.readInt();
        this.content = in.readString();
        this.platform = in.readInt();
        this.sendType = in.readInt();
        this.extra = in.readString();
    }

    public static final Creator<BaseMessage> CREATOR = new BaseMessageCreator();

    @Override
    public int describeContents() {
        return 0;
    }
}
