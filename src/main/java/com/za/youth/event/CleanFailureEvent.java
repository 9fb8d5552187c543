package com.za.youth.event;

/**
 * Public userId and position, both stored as given without any checks.
 */
public class CleanFailureEvent {
    public long userId;
    public int position;

    public CleanFailureEvent(long userId, int position) {
        this.userId = userId;
        this.position = position;
    }
}
