package com.za.youth.event;

/**
 * Single public int, stored exactly as it is passed to the constructor.
 */
public class IntHolder4 {
    public int value;

    public IntHolder4(int value) {
        this.value = value;
    }
}
