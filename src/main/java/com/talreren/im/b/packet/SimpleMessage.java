/*
 * Head-only message: its parceling writes and reads just the head, so a body is not carried across
 * a parcel and comes back null.
 */
package com.talreren.im.b.packet;

import android.os.Parcel;
import android.os.Parcelable;

import com.talreren.im.b.message.BodyMessage;
import com.talreren.im.b.message.MessageHead;

public class SimpleMessage extends BodyMessage<Parcelable> {


	public SimpleMessage() {
		super(new MessageHead());
	}

	public static final Creator<SimpleMessage> CREATOR = new SimpleMessageCreator();

	public SimpleMessage(MessageHead messageHead) {
		super(messageHead);
	}

	public SimpleMessage(String id, boolean needAck) {
		super(new MessageHead(id,needAck));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.head, flags);
	}

	/**
	 * The implicit super() leaves head null, so the head is set here from the parcel.
	 */
	protected SimpleMessage(Parcel in) {
		this.head = in.readParcelable(BodyMessage.class.getClassLoader());
	}
}
