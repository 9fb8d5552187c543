/*
 * Holds a message's id, its send time in milliseconds and whether it needs an ack, and parcels
 * them in a fixed order. Constructors without an id generate one through UuidUtil, those without a
 * timestamp stamp the current time, and needAck defaults to true when not given.
 */
package com.talreren.im.b.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.talreren.im.util.UuidUtil;

public class MessageHead implements Parcelable {
	public static final Creator<MessageHead> CREATOR = new MessageHeadCreator();

	public MessageHead() {
		this(true);
	}


	public MessageHead(boolean needAck) {
		this.id = UuidUtil.generateUuid();
		this.millTimestamp = System.currentTimeMillis();
		this.needAck = needAck;
	}


	public String id;
	public long millTimestamp;
	public boolean needAck;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcel order is id, needAck as one byte, then timestamp, which differs from the field
		// order; the parcel constructor must read in exactly this order.
		dest.writeString(this.id);
		dest.writeByte(this.needAck ? (byte) 1 : (byte) 0);
		dest.writeLong(this.millTimestamp);
	}

	protected MessageHead(Parcel in) {
		this.id = in.readString();
		this.needAck = in.readByte() != 0;
		this.millTimestamp = in.readLong();
	}

    public MessageHead(String id) {
        this.id = id;
        this.needAck = true;
        this.millTimestamp = System.currentTimeMillis();
    }
	public MessageHead(String id, boolean needAck) {
		this.id = id;
		this.needAck = needAck;
		this.millTimestamp = System.currentTimeMillis();
	}

    public MessageHead(String id, boolean needAck, long millTimestamp) {
        this.id = id;
        this.needAck = needAck;
        this.millTimestamp = millTimestamp;
    }
}
