/*
 * Rebuilds LoginInfo objects through their protected Parcel constructor and makes typed arrays.
 */
package com.talreren.im.api.state;

import android.os.Parcel;
import android.os.Parcelable;

final class LoginInfoCreator implements Parcelable.Creator<LoginInfo> {

    @Override
    public LoginInfo createFromParcel(Parcel source) {
        return new LoginInfo(source);
    }

    @Override
    public LoginInfo[] newArray(int size) {
        return new LoginInfo[size];
    }
}
