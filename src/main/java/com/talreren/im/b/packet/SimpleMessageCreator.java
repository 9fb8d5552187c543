/*
 * Rebuilds a SimpleMessage from a parcel, head only; read exceptions propagate to the caller.
 */
package com.talreren.im.b.packet;

import android.os.Parcel;
import android.os.Parcelable;

final class SimpleMessageCreator implements Parcelable.Creator<SimpleMessage> {
	@Override
	public SimpleMessage createFromParcel(Parcel source) {
		return new SimpleMessage(source);
	}

	@Override
	public SimpleMessage[] newArray(int size) {
		return new SimpleMessage[size];
	}
}
