/*
 * Carries one long timestamp, stored as given in a public field.
 */
package com.za.youth.event;

public class TimestampHolder3 {
    public long timestamp;

    public TimestampHolder3(long timestamp) {
        this.timestamp = timestamp;
    }
}
