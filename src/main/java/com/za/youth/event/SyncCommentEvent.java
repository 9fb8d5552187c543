package com.za.youth.event;

/**
 * A moment's id and its comment count, both public and stored as given.
 */
public class SyncCommentEvent {
    public long momentId;
    public int commentCount;

    public SyncCommentEvent(long momentId, int commentCount) {
        this.momentId = momentId;
        this.commentCount = commentCount;
    }
}
