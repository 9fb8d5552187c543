package com.za.youth.event;

/**
 * Single public int, set by the constructor.
 */
public class IntHolder13 {
    public int value;

    public IntHolder13(int value) {
        this.value = value;
    }
}
