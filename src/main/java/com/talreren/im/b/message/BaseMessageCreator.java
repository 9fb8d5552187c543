/*
 * Rebuilds a BaseMessage from a parcel for Android's Parcelable machinery; any exception while
 * reading is printed, and null is returned instead of a message.
 */
package com.talreren.im.b.message;

import android.os.Parcel;
import android.os.Parcelable;

final class BaseMessageCreator implements Parcelable.Creator<BaseMessage> {
	@Override
	public BaseMessage createFromParcel(Parcel source) {
		try {
			return new BaseMessage(source);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public BaseMessage[] newArray(int size) {
		return new BaseMessage[size];
	}
}
