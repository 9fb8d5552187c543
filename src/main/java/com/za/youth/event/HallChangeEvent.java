package com.za.youth.event;

/**
 * One public long, writable after construction.
 */
public class HallChangeEvent {
    public long timestamp;

    public HallChangeEvent(long timestamp) {
        this.timestamp = timestamp;
    }
}
