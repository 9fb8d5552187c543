package com.za.youth.event;

/**
 * One public long, writable after construction.
 */
public class TimestampHolder9 {
    public long timestamp;

    public TimestampHolder9(long timestamp) {
        this.timestamp = timestamp;
    }
}
