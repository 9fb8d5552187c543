package com.za.youth.event;

/**
 * Timestamp is a public field, so any holder of the object can overwrite it.
 */
public class TimestampHolder {
    public long timestamp;

    public TimestampHolder(long timestamp) {
        this.timestamp = timestamp;
    }
}
