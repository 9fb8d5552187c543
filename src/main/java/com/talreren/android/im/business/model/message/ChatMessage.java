/*
 * Models a sendable chat message. It adds a client id, a millisecond timestamp and a send state to
 * the contact fields. It implements SendableMessage with plain getters and setters over those
 * fields and the inherited sid and sidAck. The parcel holds the ContactMessage fields, then id,
 * timestamp and sendState.
 */
package com.talreren.android.im.business.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.talreren.android.im.business.ImFacade;

public class ChatMessage extends ContactMessage implements SendableMessage {

    public String id;
    public int sendState;

    /**
     * In JSON this field is named "millTimestamp" through Gson.
     */
    @SerializedName("millTimestamp")
    public long timestamp;

    /**
     * A new message reports SEND_STATE_SUCCESS (0) until setSendState changes it, and takes its
     * platform from ImFacade at construction time.
     */
    public ChatMessage() {
        sendState = SEND_STATE_SUCCESS;
        platform = ImFacade.getPlatform();
    }

    @Override
    public long getSid() {
        return sid;
    }

    @Override
    public void setSid(long sid) {
        this.sid = sid;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int getSendState() {
        return sendState;
    }

    @Override
    public void setSendState(int state) {
        sendState = state;
    }

    @Override
    public boolean isSidAck() {
        return sidAck;
    }

    @Override
    public void setSidAck(boolean sidAck) {
        this.sidAck = sidAck;
    }

    public static final Parcelable.Creator<ChatMessage> CREATOR = new ChatMessageCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(id);
        dest.writeLong(timestamp);
        dest.writeInt(sendState);
    }

    /**
     * Does not run the no-arg constructor, so platform and sendState come from the parcel, not
     * from ImFacade or the default. After super has read the ContactMessage fields, id, timestamp
     * and sendState must be read in writeToParcel's order.
     */
    protected ChatMessage(Parcel in) {
        super(in);
        id = in.readString();
        timestamp = in.readLong();
        sendState = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
