/*
 * Carries a result code with optional text content, parceled as the int code followed by the
 * string; the no-arg constructor leaves code 0 and content null.
 */
package com.talreren.im.b.message;

import android.os.Parcel;
import android.os.Parcelable;

public class Result implements Parcelable {
	public static final Creator<Result> CREATOR = new ResultCreator();
	public int code;

	public Result(int code) {
		this.code = code;
	}

	public Result(int code, String content) {
		this.code = code;
		this.content = content;
	}

	public Result() {
	}

	public String content;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.code);
		dest.writeString(this.content);
	}

	protected Result(Parcel in) {
		this.code = in.readInt();
		this.content = in.readString();
	}
}
