/*
 * Rebuilds a Result from a parcel by reading the code, then the content.
 */
package com.talreren.im.b.message;

import android.os.Parcel;
import android.os.Parcelable;

final class ResultCreator implements Parcelable.Creator<Result> {
	@Override
	public Result createFromParcel(Parcel source) {
		return new Result(source);
	}

	@Override
	public Result[] newArray(int size) {
		return new Result[size];
	}
}
