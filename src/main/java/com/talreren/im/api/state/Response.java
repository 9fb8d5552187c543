/*
 * Holds a result message built on BodyMessage<Result>, where Result carries a code and content.
 * When there is no body, the getters report code 0 and null content. isCodeSuccess treats only
 * code 1 as success, so a missing body counts as failure.
 */
package com.talreren.im.api.state;

import android.os.Parcel;
import android.os.Parcelable;

import com.talreren.im.b.message.BodyMessage;
import com.talreren.im.b.message.MessageHead;
import com.talreren.im.b.message.Result;

public class Response extends BodyMessage<Result> {

    public Response(MessageHead head) {
        super(head);
    }

    public int getCode() {
        return body == null ? 0 : body.code;
    }

    public String getContent() {
        return body == null ? null : body.content;
    }

    public boolean isCodeSuccess() {
        return body != null ? body.code == 1 : false;
    }

    /**
     * Both setters do nothing when body is null, for example after Response(MessageHead).
     */
    public void setCode(int code) {
        if (body != null) {
            body.code = code;
        }
    }

    public void setContent(String content) {
        if (body != null) {
            body.content = content;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adds no fields of its own, so the Parcel holds exactly what BodyMessage writes.
        super.writeToParcel(dest, flags);
    }

    public Response(MessageHead head, Result body) {
        super(head, body);
    }

    public Response(Result body) {
        super(body);
    }

    public Response(int code, String content) {
        super(new MessageHead(), new Result(code, content));
    }

    public Response(String mid) {
        // Starts with an empty Result, so setCode and setContent take effect on this instance.
        super(new MessageHead(mid), new Result());
    }

    /**
     * This constructor can throw, which is why ResponseCreator catches exceptions.
     */
    protected Response(Parcel in) throws Exception {
        super(in);
    }

    public static final Parcelable.Creator<Response> CREATOR = new ResponseCreator();
}
