/*
 * Rebuilds a MessageHead from a parcel; unlike the message creators, it lets read exceptions
 * propagate.
 */
package com.talreren.im.b.message;

import android.os.Parcel;
import android.os.Parcelable;

final class MessageHeadCreator implements Parcelable.Creator<MessageHead> {
	@Override
	public MessageHead createFromParcel(Parcel source) {
		return new MessageHead(source);
	}

	@Override
	public MessageHead[] newArray(int size) {
		return new MessageHead[size];
	}
}
