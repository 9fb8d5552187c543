package com.za.youth.event;

/**
 * Holds one public string, which may be null if null is passed.
 */
public class StringHolder3 {
    public String text;

    public StringHolder3(String text) {
        this.text = text;
    }
}
