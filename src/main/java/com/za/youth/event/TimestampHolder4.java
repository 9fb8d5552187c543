/*
 * Holds a long timestamp assigned by its only constructor.
 */
package com.za.youth.event;

public class TimestampHolder4 {
    public long timestamp;

    public TimestampHolder4(long timestamp) {
        this.timestamp = timestamp;
    }
}
