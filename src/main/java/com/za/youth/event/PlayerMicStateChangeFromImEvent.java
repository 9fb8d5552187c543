package com.za.youth.event;

/**
 * A player's mic status and user id, both public and stored as given.
 */
public class PlayerMicStateChangeFromImEvent {
    public int micStatus;
    public long userId;

    public PlayerMicStateChangeFromImEvent(int micStatus, long userId) {
        this.micStatus = micStatus;
        this.userId = userId;
    }
}
