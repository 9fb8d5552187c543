package com.za.youth.event;

/**
 * Timestamp is private with only a getter, so it is fixed once built.
 */
public class TimestampHolder7 {
    private long timestamp;

    public TimestampHolder7(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
