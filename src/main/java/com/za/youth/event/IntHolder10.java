package com.za.youth.event;

/**
 * Single public int, writable after construction.
 */
public class IntHolder10 {
    public int value;

    public IntHolder10(int value) {
        this.value = value;
    }
}
