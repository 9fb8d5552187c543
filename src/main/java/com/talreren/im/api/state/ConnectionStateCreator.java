/*
 * Decodes a ConnectionState from the int that its writeToParcel wrote.
 */
package com.talreren.im.api.state;

import android.os.Parcel;
import android.os.Parcelable;

final class ConnectionStateCreator implements Parcelable.Creator<ConnectionState> {

    @Override
    public ConnectionState createFromParcel(Parcel source) {
        // The int is used as an array index, so 3 gives CONNECT_IM_SERVER_SUCCESS. A value outside
        // 0 to 10 throws ArrayIndexOutOfBoundsException.
        return ConnectionState.values()[source.readInt()];
    }

    @Override
    public ConnectionState[] newArray(int size) {
        return new ConnectionState[size];
    }
}
