package com.za.youth.event;

/**
 * One public string, which may be null if null is passed.
 */
public class StringHolder5 {
    public String text;

    public StringHolder5(String text) {
        this.text = text;
    }
}
