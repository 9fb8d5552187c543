package com.za.youth.event;

/**
 * Same fields as ProfileLikeEvent, but a separate type that receivers can distinguish.
 */
public class LongIntHolder2 {
    public long userId;
    public int count;

    public LongIntHolder2(long userId, int count) {
        this.userId = userId;
        this.count = count;
    }
}
