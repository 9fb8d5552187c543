/*
 * Pairs a long userId with a followed flag, both public and set together.
 */
package com.za.youth.event;

public class FollowStatusEvent {
    public long userId;
    public boolean followed;

    public FollowStatusEvent(long userId, boolean followed) {
        this.userId = userId;
        this.followed = followed;
    }
}
