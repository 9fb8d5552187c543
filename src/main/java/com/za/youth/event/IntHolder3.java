package com.za.youth.event;

/**
 * One public int, set by the constructor and writable from outside afterwards.
 */
public class IntHolder3 {
    public int value;

    public IntHolder3(int value) {
        this.value = value;
    }
}
