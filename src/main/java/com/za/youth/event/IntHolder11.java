package com.za.youth.event;

/**
 * One public int, stored without any range check.
 */
public class IntHolder11 {
    public int value;

    public IntHolder11(int value) {
        this.value = value;
    }
}
