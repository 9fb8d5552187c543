/*
 * Holds server connection settings (IP list, port, secret key, server name), filled from JSON by
 * Gson and passed between Android components as a Parcel.
 */
package com.talreren.android.im.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServerConfig implements Parcelable {
    /**
     * Gson maps the JSON key "secritKey", spelled exactly so, onto this field.
     */
    @SerializedName("secritKey")
    public String secretKey;

    public List<String> ipList;
    public int port;
    public String serverName;

    /**
     * Reads in the order writeToParcel writes: ipList, port, secretKey, serverName; changing one
     * side alone shifts every later field.
     */
    protected ServerConfig(Parcel in) {
        ipList = in.createStringArrayList();
        port = in.readInt();
        secretKey = in.readString();
        serverName = in.readString();
    }

    public static final Creator<ServerConfig> CREATOR = new ServerConfigCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(ipList);
        dest.writeInt(port);
        dest.writeString(secretKey);
        dest.writeString(serverName);
    }
}
