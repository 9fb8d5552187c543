package com.za.youth.event;

/**
 * One public int, stored without any range check.
 */
public class ProfileGameExitEvent {
    public int value;

    public ProfileGameExitEvent(int value) {
        this.value = value;
    }
}
