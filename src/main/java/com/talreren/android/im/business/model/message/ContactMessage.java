/*
 * Extends the base message with contact-list data: a mail id, an unread count, visibility, status,
 * an avatar and a nickname. Its parcel form is the base fields first, then these six.
 */
package com.talreren.android.im.business.model.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 联系人
 */
public class ContactMessage extends BaseMessage {

    public long mailId;
    public int unread;
    public int visible;
    public int status;
    public String avatar;
    public String nickname;

    public ContactMessage() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(mailId);
        dest.writeInt(unread);
        dest.writeInt(visible);
        dest.writeInt(status);
        dest.writeString(avatar);
        dest.writeString(nickname);
    }

    /**
     * After super, reads mailId, unread, visible, status, avatar and nickname in writeToParcel's
     * order. ChatMessage appends its fields after these, so any change here shifts its layout too.
     */
    protected ContactMessage(Parcel in) {
        super(in);
        mailId = in.readLong();
        unread = in.readInt();
        visible = in.readInt();
        status = in.readInt();
        avatar = in.readString();
        nickname = in.readString();
    }

    public static final Parcelable.Creator<ContactMessage> CREATOR = new ContactMessageCreator();

    @Override
    public int describeContents() {
        return 0;
    }
}
