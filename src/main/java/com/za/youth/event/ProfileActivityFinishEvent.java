package com.za.youth.event;

/**
 * Posted when a profile screen closes, with that screen's hash code so that it can skip its own
 * event.
 */
public class ProfileActivityFinishEvent {
    public int value;

    public ProfileActivityFinishEvent(int value) {
        this.value = value;
    }
}
