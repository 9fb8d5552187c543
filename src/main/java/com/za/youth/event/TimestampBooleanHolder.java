package com.za.youth.event;

/**
 * Same shape as TimestampEnabledHolder, but kept as a separate type.
 */
public class TimestampBooleanHolder {
    public long timestamp;
    public boolean enabled;

    public TimestampBooleanHolder(long timestamp, boolean enabled) {
        this.timestamp = timestamp;
        this.enabled = enabled;
    }
}
