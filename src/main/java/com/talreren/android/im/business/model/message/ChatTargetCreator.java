/*
 * Rebuilds ChatTarget objects from a Parcel through its protected constructor and allocates typed
 * arrays of the requested size.
 */
package com.talreren.android.im.business.model.message;

import android.os.Parcel;
import android.os.Parcelable;

final class ChatTargetCreator implements Parcelable.Creator<ChatTarget> {
    @Override
    public ChatTarget createFromParcel(Parcel in) {
        return new ChatTarget(in);
    }

    @Override
    public ChatTarget[] newArray(int size) {
        return new ChatTarget[size];
    }
}
