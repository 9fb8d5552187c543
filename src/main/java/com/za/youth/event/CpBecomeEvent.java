/*
 * Carries one long value, stored as given in a public field.
 */
package com.za.youth.event;

public class CpBecomeEvent {
    public long value;

    public CpBecomeEvent(long value) {
        this.value = value;
    }
}
