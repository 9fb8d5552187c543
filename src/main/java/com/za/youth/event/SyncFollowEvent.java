package com.za.youth.event;

public class SyncFollowEvent {
    private boolean flag;
    private long timestamp;

    /**
     * Takes the timestamp first and the flag second, the reverse of the field order.
     */
    public SyncFollowEvent(long timestamp, boolean flag) {
        this.flag = flag;
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isFlag() {
        return flag;
    }
}
