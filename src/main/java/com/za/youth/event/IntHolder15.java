/*
 * Wraps a single int value set by the constructor and left public.
 */
package com.za.youth.event;

public class IntHolder15 {
    public int value;

    public IntHolder15(int value) {
        this.value = value;
    }
}
