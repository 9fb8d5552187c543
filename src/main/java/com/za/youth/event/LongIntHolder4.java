package com.za.youth.event;

/**
 * Public userId and count, stored as given.
 */
public class LongIntHolder4 {
    public long userId;
    public int count;

    public LongIntHolder4(long userId, int count) {
        this.userId = userId;
        this.count = count;
    }
}
