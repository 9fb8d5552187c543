package com.za.youth.event;

/**
 * Public userId and count, both stored as given without any checks.
 */
public class LongIntHolder3 {
    public long userId;
    public int count;

    public LongIntHolder3(long userId, int count) {
        this.userId = userId;
        this.count = count;
    }
}
