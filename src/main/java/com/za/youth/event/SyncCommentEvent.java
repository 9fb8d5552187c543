package com.za.youth.event;

/**
 * Same fields as ProfileLikeEvent, but a separate type that receivers can distinguish.
 */
public class SyncCommentEvent {
    public long momentId;
    public int commentCount;

    public SyncCommentEvent(long momentId, int commentCount) {
        this.momentId = momentId;
        this.commentCount = commentCount;
    }
}
