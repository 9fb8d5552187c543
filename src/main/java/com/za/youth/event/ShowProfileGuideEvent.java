package com.za.youth.event;

/**
 * Pairs an int index with a long time; both fields stay publicly writable.
 */
public class ShowProfileGuideEvent {
    public int index;
    public long time;

    public ShowProfileGuideEvent(int index, long time) {
        this.index = index;
        this.time = time;
    }
}
