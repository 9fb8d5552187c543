package com.za.youth.event;

/**
 * Single public int, writable after construction.
 */
public class ProfileSceneChangedEvent {
    public int value;

    public ProfileSceneChangedEvent(int value) {
        this.value = value;
    }
}
