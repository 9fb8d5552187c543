/*
 * Creator for FillMessageRequest.GroupSidInfo. It rebuilds the object from a Parcel through its
 * protected Parcel constructor and sizes arrays for Parcel readers.
 */
package com.talreren.android.im.business.request;

import android.os.Parcel;
import android.os.Parcelable;

final class GroupSidInfoCreator implements Parcelable.Creator<FillMessageRequest.GroupSidInfo> {
    @Override
    public FillMessageRequest.GroupSidInfo createFromParcel(Parcel source) {
        return new FillMessageRequest.GroupSidInfo(source);
    }

    @Override
    public FillMessageRequest.GroupSidInfo[] newArray(int size) {
        return new FillMessageRequest.GroupSidInfo[size];
    }
}
