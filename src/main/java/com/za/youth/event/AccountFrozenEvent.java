/*
 * Holds a frozen-reason string in a public field, stored exactly as passed.
 */
package com.za.youth.event;

public class AccountFrozenEvent {
    public String frozenReason;

    public AccountFrozenEvent(String frozenReason) {
        this.frozenReason = frozenReason;
    }
}
