/*
 * Pairs a long timestamp with an enabled flag, both set together by the constructor.
 */
package com.za.youth.event;

public class TimestampEnabledHolder {
    public long timestamp;
    public boolean enabled;

    public TimestampEnabledHolder(long timestamp, boolean enabled) {
        this.timestamp = timestamp;
        this.enabled = enabled;
    }
}
