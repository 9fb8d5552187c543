/*
 * Rebuilds ServerInfo objects through their protected Parcel constructor and makes typed arrays.
 */
package com.talreren.im.api.state;

import android.os.Parcel;
import android.os.Parcelable;

final class ServerInfoCreator implements Parcelable.Creator<ServerInfo> {

    @Override
    public ServerInfo createFromParcel(Parcel source) {
        return new ServerInfo(source);
    }

    @Override
    public ServerInfo[] newArray(int size) {
        return new ServerInfo[size];
    }
}
