/*
 * Holds one IM packet, its version, type, byte length and text content, and carries it across the
 * AIDL boundary as a Parcelable. The two-argument constructor sets version 2 and derives the
 * length. The Parcel constructor, reached through MessageCreator, rebuilds a package field by
 * field in the order writeToParcel wrote them. SocketReader fills the fields directly when
 * parsing, and SocketWriter reads them to frame bytes.
 */
package com.talreren.im.connection.packet;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 作为IM 消息包数据类
 */
public class DataPackage implements Parcelable {

    //协议版本 2byte
    public short protocolVersion;

    //消息类型 2byte
    public short messageType;

    //内容长度 4byte
    public int contentLength;

    //包后跟的消息内容 nbyte
    public String content;


    //包结束符
    public final static byte CONTENT_END_FLAG = 0x00;

    public DataPackage() {
    }

    @Override
    public boolean equals(Object o) {
        // True only when both have non-null content and all four fields match; otherwise it falls
        // back to Object identity, so packages with null content equal only themselves.
        if (o instanceof DataPackage) {
            if (content != null) {
                DataPackage other = (DataPackage) o;
                if (content.equals(other.content)) {
                    if (String.valueOf(protocolVersion).equals(String.valueOf(other.
                            protocolVersion)) && String.valueOf(messageType).equals(String.valueOf
                            (other.messageType)) && String.valueOf(contentLength).equals(String
                            .valueOf(other.contentLength))) {
                        return true;
                    }
                }
            }
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Combines content and the three numbers in base 31; null content or a result of 0 falls
        // back to the identity hash.
        if (content != null) {
            int result = 0;
            result = result + content.hashCode();
            result = result * 31 + (String.valueOf(protocolVersion).hashCode());
            result = result * 31 + (String.valueOf(messageType).hashCode());
            result = result * 31 + (String.valueOf(contentLength).hashCode());
            if (result != 0) {
                return result;
            }
        }
        return super.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DataPackage> CREATOR = new MessageCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The shorts are widened to int here and narrowed back by the Parcel constructor, whose
        // read order must match this write order.
        dest.writeInt(this.protocolVersion);
        dest.writeInt(this.messageType);
        dest.writeInt(this.contentLength);
        dest.writeString(this.content);
    }

    public DataPackage(short messageType, String content) {
        this.protocolVersion = 2;
        this.messageType = messageType;
        this.content = content;
        // Counts bytes of content in the platform default charset, not characters: "hi" gives 2,
        // null or empty gives 0.
        this.contentLength = TextUtils.isEmpty(content) ? 0 : content.getBytes().length;
    }

    protected DataPackage(Parcel in) {
        this.protocolVersion = (short) in.readInt();
        this.messageType = (short) in.readInt();
        this.contentLength = in.readInt();
        this.content = in.readString();
    }
}
