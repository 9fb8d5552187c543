/*
 * Message whose body is a LoginInfo; the LoginInfo constructor gives it a fresh head with a new
 * id, the current time and needAck true.
 */
package com.talreren.im.b.packet;

import android.os.Parcel;

import com.talreren.im.api.state.LoginInfo;
import com.talreren.im.b.message.BodyMessage;
import com.talreren.im.b.message.MessageHead;

/**
 * 对象承载消息
 */
public class ObjectMessage extends BodyMessage<LoginInfo> {

	public ObjectMessage(MessageHead messageHead) {
		super(messageHead);
	}

	public ObjectMessage(LoginInfo message) {
		super(new MessageHead(), message);
	}

	protected ObjectMessage(Parcel in) {
		super(in);
	}
}
