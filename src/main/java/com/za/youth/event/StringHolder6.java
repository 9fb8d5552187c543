package com.za.youth.event;

/**
 * Single public string, stored exactly as it is passed.
 */
public class StringHolder6 {
    public String text;

    public StringHolder6(String text) {
        this.text = text;
    }
}
