package com.za.youth.event;

/**
 * userId is private with only a getter, so it is fixed once built.
 */
public class CancelGamingTapEvent {
    private long userId;

    public CancelGamingTapEvent(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}
