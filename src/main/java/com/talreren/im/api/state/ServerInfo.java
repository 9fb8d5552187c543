/*
 * Holds the address, port, key and name of an IM server, which reach the core through
 * setServerInfo. They cross processes as four Parcel fields. equals compares all four fields, each
 * string only when the argument's value is non-null.
 */
package com.talreren.im.api.state;

import android.os.Parcel;
import android.os.Parcelable;

public class ServerInfo implements Parcelable {
    public String ip;

    public int port;

    public String secretKey;

    public String serverName;

    public ServerInfo() {
    }

    public ServerInfo(String ip, int port, String secretKey) {
        this.ip = ip;
        this.port = port;
        this.secretKey = secretKey;
    }

    public ServerInfo(String ip, int port, String secretKey, String serverName) {
        this.ip = ip;
        this.port = port;
        this.secretKey = secretKey;
        this.serverName = serverName;
    }

    /**
     * Reads ip, port, secretKey and serverName in the order writeToParcel writes them.
     */
    protected ServerInfo(Parcel in) {
        this.ip = in.readString();
        this.port = in.readInt();
        this.secretKey = in.readString();
        this.serverName = in.readString();
    }

    public boolean equals(ServerInfo info) {
        if (info != null) {
            // A null string on info gives false even when this object's field is also null. For
            // example, two instances built with the three-argument constructor both have a null
            // serverName and compare as not equal.
            boolean equalsIp = info.ip != null && info.ip.equals(ip);
            boolean equalsPort = info.port == port;
            boolean equalsSK = info.secretKey != null && info.secretKey.equals(secretKey);
            boolean equalsName = info.serverName != null && info.serverName.equals(serverName);
            return equalsIp && equalsPort && equalsSK && equalsName;
        } else {
            return false;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ip);
        dest.writeInt(this.port);
        dest.writeString(this.secretKey);
        dest.writeString(this.serverName);
    }

    public static final Parcelable.Creator<ServerInfo> CREATOR = new ServerInfoCreator();
}
