/*
 * Rebuilds BaseMessage objects from a Parcel through its protected constructor and allocates typed
 * arrays of the requested size.
 */
package com.talreren.android.im.business.model.message;

import android.os.Parcel;
import android.os.Parcelable;

final class BaseMessageCreator implements Parcelable.Creator<BaseMessage> {
    @Override
    public BaseMessage createFromParcel(Parcel in) {
        return new BaseMessage(in);
    }

    @Override
    public BaseMessage[] newArray(int size) {
        return new BaseMessage[size];
    }
}
