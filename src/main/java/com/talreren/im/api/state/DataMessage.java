/*
 * Message whose payload is carried in two forms. totalJson holds the JSON of a BodyMessage built
 * from the head and the data. __localBody keeps the same data object as a Parcelable. The data
 * constructors fill both forms. getData reads back only from totalJson, while the Parcel form
 * carries BaseMessage's part followed by both payload forms.
 */
package com.talreren.im.api.state;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;
import com.talreren.im.b.message.BaseMessage;
import com.talreren.im.b.message.BodyMessage;
import com.talreren.im.b.message.MessageHead;
import com.talreren.im.util.JsonUtil;

public class DataMessage extends BaseMessage {

    @Expose
    public String totalJson;

    /**
     * The same object reference passed to the constructor, not a copy. It is null when the message
     * is built from a head alone.
     */
    private Parcelable __localBody;

    public DataMessage(MessageHead head) {
        super(head);
    }

    public <T extends Parcelable> DataMessage(T data) {
        super(new MessageHead());
        totalJson = JsonUtil.toJson(new BodyMessage<T>(getHead(), data));
        __localBody = data;
    }

    public <T extends Parcelable> DataMessage(boolean needAck, T data) {
        super(new MessageHead(needAck));
        totalJson = JsonUtil.toJson(new BodyMessage<T>(getHead(), data));
        __localBody = data;
    }

    public <T extends Parcelable> DataMessage(String mid, boolean needAck, T data) {
        super(new MessageHead(mid, needAck));
        totalJson = JsonUtil.toJson(new BodyMessage<T>(getHead(), data));
        __localBody = data;
    }

    public DataMessage(DataMessage body) {
        // A fresh head is built from the needAck flag alone, and a null source gives needAck true.
        super(new MessageHead(body == null || body.getNeedAck()));
        if (body != null) {
            __localBody = body.__localBody;
        }
        // Runs even for a null source. The JSON then holds the new head with a null body.
        totalJson = JsonUtil.toJson(new BodyMessage<>(getHead(), __localBody));
    }

    public <T extends Parcelable> T getData(Class<T> clazz) {
        if (totalJson == null) {
            return null;
        }
        try {
            // The generic type is built at run time, for example BodyMessage<LoginInfo> for
            // LoginInfo.class, so the body is parsed as the requested class.
            BodyMessage<T> msg = JsonUtil.fromJson(totalJson, TypeToken.getParameterized(BodyMessage.class, clazz).getType());
            return msg != null ? msg.getBody() : null;
        } catch (Exception e) {
            // A parse failure is printed and gives null, the same result as a missing totalJson.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads BaseMessage's part first, then totalJson, then the local body, matching writeToParcel.
     * DataMessage's class loader is used to find the body's class.
     */
    protected DataMessage(Parcel in) {
        super(in);
        this.totalJson = in.readString();
        this.__localBody = in.readParcelable(DataMessage.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.totalJson);
        dest.writeParcelable(this.__localBody, flags);
    }

    public static final Parcelable.Creator<DataMessage> CREATOR = new DataMessageCreator();
}
