/*
 * Rebuilds ServerConfig objects from a Parcel through its protected constructor and allocates
 * typed arrays of the requested size.
 */
package com.talreren.android.im.business.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ServerConfigCreator implements Parcelable.Creator<ServerConfig> {
    @Override
    public ServerConfig createFromParcel(Parcel in) {
        return new ServerConfig(in);
    }

    @Override
    public ServerConfig[] newArray(int size) {
        return new ServerConfig[size];
    }
}
