/*
 * Rebuilds ContactMessage objects from a Parcel through its protected constructor and allocates
 * typed arrays of the requested size.
 */
package com.talreren.android.im.business.model.message;

import android.os.Parcel;
import android.os.Parcelable;

final class ContactMessageCreator implements Parcelable.Creator<ContactMessage> {
    @Override
    public ContactMessage createFromParcel(Parcel in) {
        return new ContactMessage(in);
    }

    @Override
    public ContactMessage[] newArray(int size) {
        return new ContactMessage[size];
    }
}
