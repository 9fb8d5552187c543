package com.za.youth.event;

/**
 * Same fields as ProfileLikeEvent, but a separate type that receivers can distinguish.
 */
public class SyncCommentEvent {
    public long userId;
    public int count;

    public SyncCommentEvent(long userId, int count) {
        this.userId = userId;
        this.count = count;
    }
}
