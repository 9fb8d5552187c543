/*
 * Rebuilds a raw BodyMessage from a parcel; an exception while reading is printed, and null is
 * returned instead.
 */
package com.talreren.im.b.message;

import android.os.Parcel;
import android.os.Parcelable;

final class BodyMessageCreator implements Parcelable.Creator<BodyMessage> {
	@Override
	public BodyMessage createFromParcel(Parcel source) {
		try {
			return new BodyMessage(source);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public BodyMessage[] newArray(int size) {
		return new BodyMessage[size];
	}
}
