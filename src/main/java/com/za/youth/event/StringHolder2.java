package com.za.youth.event;

/**
 * Holds a single public string, set once by the constructor and still writable.
 */
public class StringHolder2 {
    public String text;

    public StringHolder2(String text) {
        this.text = text;
    }
}
