/*
 * Rebuilds DataMessage objects from a Parcel and makes typed arrays.
 */
package com.talreren.im.api.state;

import android.os.Parcel;
import android.os.Parcelable;

final class DataMessageCreator implements Parcelable.Creator<DataMessage> {

    @Override
    public DataMessage createFromParcel(Parcel source) {
        // Any exception while reading is printed and null is returned, so a receiver of a
        // DataMessage may get null.
        try {
            return new DataMessage(source);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public DataMessage[] newArray(int size) {
        return new DataMessage[size];
    }
}
