/*
 * Carries a message head and the getters built on it; the head can be null, so each getter falls
 * back to null, false or 0, and parceling writes only the head.
 */
package com.talreren.im.b.message;

import android.os.Parcel;

public class BaseMessage implements Message {
	public static final Creator<BaseMessage> CREATOR = new BaseMessageCreator();
	protected MessageHead head;

	public BaseMessage(MessageHead head) {
		this.head = head;
	}

	public BaseMessage() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getId() {
		return head == null ? null : head.id;
	}

	public boolean getNeedAck() {
		return head != null && head.needAck;
	}

	public long getTimestamp() {
		return head == null ? 0 : head.millTimestamp;
	}

	@Override
	public Object getBody() {
		return null;
	}

	@Override
	public MessageHead getHead() {
		return head;
	}

	public boolean isValid() {
		// Valid needs both a head and an id, so a head parceled with a null id fails this check.
		return head != null && head.id != null;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.head, flags);
	}

	protected BaseMessage(Parcel in) {
		this.head = in.readParcelable(BaseMessage.class.getClassLoader());
	}


}
