/*
 * Holds one log record, which the core can pass to clients through onLog. The constructor records
 * where the entry was made: the calling thread's id and name, whether that thread is the main
 * thread, and the process id. The Parcel methods copy all eight fields.
 */
package com.talreren.im.api.state;

import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

public class LogEntry implements Parcelable {

    public int priority;
    public String log;
    public long threadId;
    public String threadName;
    public boolean isMainThread;
    public String methodInfo;
    public int processId;
    public boolean isSecret;

    public LogEntry(int priority, String log, String methodInfo, boolean isSecret) {
        this.priority = priority;
        this.log = log;
        this.threadId = Thread.currentThread().getId();
        this.threadName = Thread.currentThread().getName();
        // myLooper is null on a thread without a Looper, so such a thread counts as not the main
        // thread.
        this.isMainThread = Looper.getMainLooper() == Looper.myLooper();
        this.methodInfo = methodInfo;
        this.isSecret = isSecret;
        this.processId = android.os.Process.myPid();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the Parcel layout. isSecret is written before processId, unlike the
        // order of the field declarations, and the Parcel constructor reads in this same order.
        dest.writeInt(this.priority);
        dest.writeString(this.log);
        dest.writeLong(this.threadId);
        dest.writeString(this.threadName);
        dest.writeByte(this.isMainThread ? (byte) 1 : (byte) 0);
        dest.writeString(this.methodInfo);
        dest.writeByte(this.isSecret ? (byte) 1 : (byte) 0);
        dest.writeInt(this.processId);
    }

    public LogEntry(Parcel in) {
        this.priority = in.readInt();
        this.log = in.readString();
        this.threadId = in.readLong();
        this.threadName = in.readString();
        this.isMainThread = in.readByte() != 0;
        this.methodInfo = in.readString();
        this.isSecret = in.readByte() != 0;
        this.processId = in.readInt();
    }

    public static final Parcelable.Creator<LogEntry> CREATOR = new LogEntryCreator();
}
