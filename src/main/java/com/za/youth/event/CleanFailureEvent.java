package com.za.youth.event;

/**
 * Public userId and count, both stored as given without any checks.
 */
public class CleanFailureEvent {
    public long userId;
    public int count;

    public CleanFailureEvent(long userId, int count) {
        this.userId = userId;
        this.count = count;
    }
}
