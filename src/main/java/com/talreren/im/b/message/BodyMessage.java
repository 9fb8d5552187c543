/*
 * Adds a typed Parcelable body to the head kept by BaseMessage. Parceling writes the head first,
 * through the parent, then the body. The parcel constructor reads them back in that same order
 * through super(in), so the two methods must change together.
 */
package com.talreren.im.b.message;

import android.os.Parcel;
import android.os.Parcelable;

public class BodyMessage<T extends Parcelable> extends BaseMessage {
    public static final Creator<BodyMessage> CREATOR = new BodyMessageCreator();
    protected T body;

    public BodyMessage(MessageHead messageHead) {
        super(messageHead);
    }

    public BodyMessage() {
        super();
    }

    public BodyMessage(MessageHead messageHead, T body) {
        super(messageHead);
        this.body = body;
    }

    public BodyMessage(T body) {
        // A fresh head means a new id, the current time and needAck true.
        super(new MessageHead());
        this.body = body;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public T getBody() {
        return body;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.body, flags);
    }

    protected BodyMessage(Parcel in) {
        super(in);
        this.body = in.readParcelable(BodyMessage.class.getClassLoader());
    }
}
