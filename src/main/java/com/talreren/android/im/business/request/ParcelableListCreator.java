/*
 * Creator behind ParcelableList.CREATOR. It works with the raw ParcelableList type and builds each
 * instance from a Parcel.
 */
package com.talreren.android.im.business.request;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelableListCreator implements Parcelable.Creator<ParcelableList> {
    @Override
    public ParcelableList createFromParcel(Parcel source) {
        return new ParcelableList(source);
    }

    @Override
    public ParcelableList[] newArray(int size) {
        return new ParcelableList[size];
    }
}
