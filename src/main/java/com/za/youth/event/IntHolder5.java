/*
 * Wraps one int, assigned by the constructor into a public field.
 */
package com.za.youth.event;

public class IntHolder5 {
    public int value;

    public IntHolder5(int value) {
        this.value = value;
    }
}
