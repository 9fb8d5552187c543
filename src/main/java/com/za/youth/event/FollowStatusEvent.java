package com.za.youth.event;

/**
 * Same shape as TimestampEnabledHolder, but kept as a separate type.
 */
public class FollowStatusEvent {
    public long timestamp;
    public boolean enabled;

    public FollowStatusEvent(long timestamp, boolean enabled) {
        this.timestamp = timestamp;
        this.enabled = enabled;
    }
}
