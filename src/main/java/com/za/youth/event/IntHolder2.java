package com.za.youth.event;

/**
 * Unlike ScrollToTopEvent, value here is a public field and stays writable after construction.
 */
public class IntHolder2 {
    public int value;

    public IntHolder2(int value) {
        this.value = value;
    }
}
