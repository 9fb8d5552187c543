/*
 * Wraps a Result with a group, an id and a timestamp, and parses its JSON content into typed
 * objects on demand. The parcel constructor and writeToParcel must keep one order: the superclass
 * fields first, then group, id and timestamp.
 */
package com.talreren.android.im.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.talreren.im.b.message.Result;
import com.talreren.im.util.JsonUtil;

import java.lang.reflect.Type;

/**
 * 消息封装，对消息的统一包装
 */
public class MessageEnvelope extends Result {

    public String group;
    public String id;
    public long timestamp;

    protected MessageEnvelope(Parcel in) {
        super(in);
        group = in.readString();
        id = in.readString();
        timestamp = in.readLong();
    }

    public static final Parcelable.Creator<MessageEnvelope> CREATOR = new MessageEnvelopeCreator();

    /**
     * Parses the inherited content string for a plain class.
     */
    public <T> T getContentEntity(Class<T> classOfT) {
        return JsonUtil.fromJson(content, classOfT);
    }

    /**
     * Takes a Type so that generic targets such as lists keep their type arguments, which a Class
     * object cannot carry.
     */
    public <T> T getListEntity(Type typeOfT) {
        return JsonUtil.fromJson(content, typeOfT);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(group);
        dest.writeString(id);
        dest.writeLong(timestamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
