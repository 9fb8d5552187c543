package com.za.youth.event;

/**
 * Single public long with the same shape as the other timestamp holders.
 */
public class SystemSessionClickEvent {
    public long timestamp;

    public SystemSessionClickEvent(long timestamp) {
        this.timestamp = timestamp;
    }
}
