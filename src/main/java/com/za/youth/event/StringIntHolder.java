package com.za.youth.event;

/**
 * Pairs a string with an int, and both can be changed afterwards.
 */
public class StringIntHolder {
    public String text;
    public int count;

    public StringIntHolder(String text, int count) {
        this.text = text;
        this.count = count;
    }
}
