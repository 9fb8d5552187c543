/*
 * Parcelable request carrying a type code, a content string and a base string. The two constants
 * select the request kind. The subclasses shown fill content with a JSON payload and pass an empty
 * base.
 */
package com.talreren.android.im.business.request;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseRequest implements Parcelable {
    public static final int TYPE_GET_LAST_MESSAGE_SID = 1;
    public static final int TYPE_FILL_MESSAGE = 2;
    public String base;
    public int type;
    public String content;

    /**
     * Leaves base and content null.
     */
    public BaseRequest(int type) {
        this.type = type;
    }

    public BaseRequest(int type, String content, String base) {
        this.base = base;
        this.type = type;
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order base, type, content, which the Parcel constructor reads back in the same
        // order.
        dest.writeString(this.base);
        dest.writeInt(this.type);
        dest.writeString(this.content);
    }

    protected BaseRequest(Parcel in) {
        this.base = in.readString();
        this.type = in.readInt();
        this.content = in.readString();
    }

    /**
     * The creator always builds a plain BaseRequest. A subclass sent through a Parcel comes back
     * with the same three fields, but as a BaseRequest.
     */
    public static final Parcelable.Creator<BaseRequest> CREATOR = new BaseRequestCreator();
}
