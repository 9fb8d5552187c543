package com.za.youth.event;

/**
 * Single public long with the same shape as the other timestamp holders.
 */
public class TimestampHolder6 {
    public long timestamp;

    public TimestampHolder6(long timestamp) {
        this.timestamp = timestamp;
    }
}
