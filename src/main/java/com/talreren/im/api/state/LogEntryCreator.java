/*
 * Rebuilds LogEntry objects through their public Parcel constructor and makes typed arrays.
 */
package com.talreren.im.api.state;

import android.os.Parcel;
import android.os.Parcelable;

final class LogEntryCreator implements Parcelable.Creator<LogEntry> {

    @Override
    public LogEntry createFromParcel(Parcel source) {
        return new LogEntry(source);
    }

    @Override
    public LogEntry[] newArray(int size) {
        return new LogEntry[size];
    }
}
