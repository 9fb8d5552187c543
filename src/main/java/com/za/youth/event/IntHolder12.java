package com.za.youth.event;

/**
 * Single public int holder, stored as given.
 */
public class IntHolder12 {
    public int value;

    public IntHolder12(int value) {
        this.value = value;
    }
}
