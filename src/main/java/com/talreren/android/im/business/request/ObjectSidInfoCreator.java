/*
 * Creator for FillMessageRequest.ObjectSidInfo. It rebuilds the object from a Parcel through its
 * protected Parcel constructor and sizes arrays for Parcel readers.
 */
package com.talreren.android.im.business.request;

import android.os.Parcel;
import android.os.Parcelable;

final class ObjectSidInfoCreator implements Parcelable.Creator<FillMessageRequest.ObjectSidInfo> {
    @Override
    public FillMessageRequest.ObjectSidInfo createFromParcel(Parcel source) {
        return new FillMessageRequest.ObjectSidInfo(source);
    }

    @Override
    public FillMessageRequest.ObjectSidInfo[] newArray(int size) {
        return new FillMessageRequest.ObjectSidInfo[size];
    }
}
