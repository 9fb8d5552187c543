package com.za.youth.event;

/**
 * Same fields as ShowProfileGuideEvent, but a distinct type that receivers can tell apart.
 */
public class IntLongHolder2 {
    public int index;
    public long time;

    public IntLongHolder2(int index, long time) {
        this.index = index;
        this.time = time;
    }
}
