/*
 * Holds user credentials and client details, which reach the core through setUserInfo. They cross
 * processes field by field as a Parcelable. With Gson, appVersion uses its own JSON key.
 */
package com.talreren.im.api.state;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LoginInfo implements Parcelable {
    public long uid;
    public String token;
    public String sign;
    /**
     * Default used only when the no-argument constructor is called. The six-argument constructor
     * overwrites it.
     */
    public int platform = 17;

    /**
     * With Gson, this field is read and written under the JSON key appversion.
     */
    @SerializedName("appversion")
    public String appVersion;

    /**
     * No constructor sets businessId, so it stays 0 unless it is assigned directly. It is still
     * written to and read from the Parcel.
     */
    public int businessId = 0;


    public String deviceId; //设备唯一标识

    public LoginInfo() {
    }

    public LoginInfo(long uid, String token, String sign, int platform, String appVersion, String deviceId) {
        this.uid = uid;
        this.token = token;
        this.sign = sign;
        this.platform = platform;
        this.appVersion = appVersion;
        this.deviceId = deviceId;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.uid);
        dest.writeString(this.token);
        dest.writeString(this.sign);
        dest.writeInt(this.platform);
        dest.writeString(this.appVersion);
        dest.writeInt(this.businessId);
        dest.writeString(this.deviceId);
    }

    /**
     * Reads uid, token, sign, platform, appVersion, businessId and deviceId, the same order
     * writeToParcel writes them.
     */
    protected LoginInfo(Parcel in) {
        this.uid = in.readLong();
        this.token = in.readString();
        this.sign = in.readString();
        this.platform = in.readInt();
        this.appVersion = in.readString();
        this.businessId = in.readInt();
        this.deviceId = in.readString();
    }

    public static final Parcelable.Creator<LoginInfo> CREATOR = new LoginInfoCreator();
}
