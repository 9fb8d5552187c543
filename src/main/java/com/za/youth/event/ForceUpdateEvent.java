package com.za.youth.event;

/**
 * One public string, which may be null if null is passed.
 */
public class ForceUpdateEvent {
    public String text;

    public ForceUpdateEvent(String text) {
        this.text = text;
    }
}
