package com.za.youth.event;

/**
 * Holds a single public string, set once by the constructor and still writable.
 */
public class AccountFrozenEvent {
    public String text;

    public AccountFrozenEvent(String text) {
        this.text = text;
    }
}
