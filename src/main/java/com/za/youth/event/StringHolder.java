package com.za.youth.event;

/**
 * Text is stored as given, which can include null, and stays publicly writable.
 */
public class StringHolder {
    public String text;

    public StringHolder(String text) {
        this.text = text;
    }
}
