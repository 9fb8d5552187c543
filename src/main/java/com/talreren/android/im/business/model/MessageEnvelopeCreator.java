/*
 * Rebuilds MessageEnvelope objects from a Parcel for Android through the protected parcel
 * constructor, and allocates arrays of the requested size.
 */
package com.talreren.android.im.business.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MessageEnvelopeCreator implements Parcelable.Creator<MessageEnvelope> {
    @Override
    public MessageEnvelope createFromParcel(Parcel in) {
        return new MessageEnvelope(in);
    }

    @Override
    public MessageEnvelope[] newArray(int size) {
        return new MessageEnvelope[size];
    }
}
