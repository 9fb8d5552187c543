package com.za.youth.event;

/**
 * Value is private with only a getter, so it is fixed after construction.
 */
public class IntHolder14 {
    private int value;

    public IntHolder14(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
