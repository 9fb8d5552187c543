package com.za.youth.event;

/**
 * Single public int holder, kept as a type of its own.
 */
public class IntHolder7 {
    public int value;

    public IntHolder7(int value) {
        this.value = value;
    }
}
