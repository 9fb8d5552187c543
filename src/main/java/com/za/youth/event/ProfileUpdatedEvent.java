/*
 * Holds one text string, passed to the constructor and stored unchanged.
 */
package com.za.youth.event;

public class ProfileUpdatedEvent {
    public String text;

    public ProfileUpdatedEvent(String text) {
        this.text = text;
    }
}
