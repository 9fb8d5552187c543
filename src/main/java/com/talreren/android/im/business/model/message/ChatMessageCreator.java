/*
 * Rebuilds ChatMessage objects from a Parcel through its protected constructor and allocates typed
 * arrays of the requested size.
 */
package com.talreren.android.im.business.model.message;

import android.os.Parcel;
import android.os.Parcelable;

final class ChatMessageCreator implements Parcelable.Creator<ChatMessage> {
    @Override
    public ChatMessage createFromParcel(Parcel in) {
        return new ChatMessage(in);
    }

    @Override
    public ChatMessage[] newArray(int size) {
        return new ChatMessage[size];
    }
}
