package com.za.youth.event;

/**
 * Posted after the own profile was saved, with the part that changed ("basic", "school").
 */
public class ProfileUpdateEvent {
    public String type;

    public ProfileUpdateEvent(String type) {
        this.type = type;
    }
}
