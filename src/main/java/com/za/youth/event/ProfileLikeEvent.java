package com.za.youth.event;

/**
 * userId and type are independent public fields, both writable after construction.
 */
public class ProfileLikeEvent {
    public long userId;
    public int type;

    public ProfileLikeEvent(long userId, int type) {
        this.userId = userId;
        this.type = type;
    }
}
