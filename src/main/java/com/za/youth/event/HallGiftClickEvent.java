package com.za.youth.event;

/**
 * Single public long, writable after construction.
 */
public class HallGiftClickEvent {
    public long timestamp;

    public HallGiftClickEvent(long timestamp) {
        this.timestamp = timestamp;
    }
}
