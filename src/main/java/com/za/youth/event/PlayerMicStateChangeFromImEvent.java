package com.za.youth.event;

/**
 * Same fields as ShowProfileGuideEvent, but a distinct type that receivers can tell apart.
 */
public class PlayerMicStateChangeFromImEvent {
    public int index;
    public long time;

    public PlayerMicStateChangeFromImEvent(int index, long time) {
        this.index = index;
        this.time = time;
    }
}
