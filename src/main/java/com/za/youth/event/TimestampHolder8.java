package com.za.youth.event;

/**
 * Single public long, writable after construction.
 */
public class TimestampHolder8 {
    public long timestamp;

    public TimestampHolder8(long timestamp) {
        this.timestamp = timestamp;
    }
}
