package com.za.youth.event;

/**
 * Pairs an int index with a long userId; both fields stay publicly writable.
 */
public class ShowProfileGuideEvent {
    public int index;
    public long userId;

    public ShowProfileGuideEvent(int index, long userId) {
        this.index = index;
        this.userId = userId;
    }
}
