/*
 * Parcelable creator behind DataPackage.CREATOR; it rebuilds one package through the protected
 * Parcel constructor or allocates an empty array.
 */
package com.talreren.im.connection.packet;

import android.os.Parcel;
import android.os.Parcelable;

final class MessageCreator implements Parcelable.Creator<DataPackage> {

    @Override
    public DataPackage createFromParcel(Parcel source) {
        return new DataPackage(source);
    }

    @Override
    public DataPackage[] newArray(int size) {
        return new DataPackage[size];
    }
}
