package com.za.youth.event;

public class SyncFollowEvent {
    private boolean followed;
    private long userId;

    /**
     * Takes the user id first and the followed flag second, the reverse of the field order.
     */
    public SyncFollowEvent(long userId, boolean followed) {
        this.followed = followed;
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isFollowed() {
        return followed;
    }
}
