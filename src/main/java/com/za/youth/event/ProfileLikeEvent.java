package com.za.youth.event;

/**
 * userId and count are independent public fields, both writable after construction.
 */
public class ProfileLikeEvent {
    public long userId;
    public int count;

    public ProfileLikeEvent(long userId, int count) {
        this.userId = userId;
        this.count = count;
    }
}
