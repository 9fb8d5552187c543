/*
 * Creator for LastMessageSidRequest.ObjectInfo. It rebuilds the object from a Parcel through its
 * protected Parcel constructor and sizes arrays for Parcel readers.
 */
package com.talreren.android.im.business.request;

import android.os.Parcel;
import android.os.Parcelable;

final class ObjectInfoCreator implements Parcelable.Creator<LastMessageSidRequest.ObjectInfo> {
    @Override
    public LastMessageSidRequest.ObjectInfo createFromParcel(Parcel source) {
        return new LastMessageSidRequest.ObjectInfo(source);
    }

    @Override
    public LastMessageSidRequest.ObjectInfo[] newArray(int size) {
        return new LastMessageSidRequest.ObjectInfo[size];
    }
}
