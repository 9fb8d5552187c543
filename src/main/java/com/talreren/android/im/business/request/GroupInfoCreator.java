/*
 * Creator for LastMessageSidRequest.GroupInfo. It rebuilds the object from a Parcel through its
 * protected Parcel constructor and sizes arrays for Parcel readers.
 */
package com.talreren.android.im.business.request;

import android.os.Parcel;
import android.os.Parcelable;

final class GroupInfoCreator implements Parcelable.Creator<LastMessageSidRequest.GroupInfo> {
    @Override
    public LastMessageSidRequest.GroupInfo createFromParcel(Parcel source) {
        return new LastMessageSidRequest.GroupInfo(source);
    }

    @Override
    public LastMessageSidRequest.GroupInfo[] newArray(int size) {
        return new LastMessageSidRequest.GroupInfo[size];
    }
}
