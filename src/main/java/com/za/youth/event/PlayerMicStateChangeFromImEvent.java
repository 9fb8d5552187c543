package com.za.youth.event;

/**
 * Same fields as ShowProfileGuideEvent, but a distinct type that receivers can tell apart.
 */
public class PlayerMicStateChangeFromImEvent {
    public int micStatus;
    public long userId;

    public PlayerMicStateChangeFromImEvent(int micStatus, long userId) {
        this.micStatus = micStatus;
        this.userId = userId;
    }
}
