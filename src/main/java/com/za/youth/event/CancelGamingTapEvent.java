package com.za.youth.event;

/**
 * Timestamp is private with only a getter, so it is fixed once built.
 */
public class CancelGamingTapEvent {
    private long timestamp;

    public CancelGamingTapEvent(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
