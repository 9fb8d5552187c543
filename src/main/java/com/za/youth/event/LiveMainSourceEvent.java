package com.za.youth.event;

/**
 * Text is stored as given, which can include null, and stays publicly writable.
 */
public class LiveMainSourceEvent {
    public String text;

    public LiveMainSourceEvent(String text) {
        this.text = text;
    }
}
