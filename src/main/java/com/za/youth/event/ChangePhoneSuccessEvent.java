package com.za.youth.event;

/**
 * Holds one public string, which may be null if null is passed.
 */
public class ChangePhoneSuccessEvent {
    public String text;

    public ChangePhoneSuccessEvent(String text) {
        this.text = text;
    }
}
