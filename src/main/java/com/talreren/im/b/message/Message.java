/*
 * Marks message types as Parcelable, each exposing a head and a body.
 */
package com.talreren.im.b.message;

import android.os.Parcelable;

public interface Message extends Parcelable {
	public Object getHead();

	public Object getBody();
}
