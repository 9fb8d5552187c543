/*
 * Carries a long sessionId, stored as given in a public field.
 */
package com.za.youth.event;

public class SystemSessionClickEvent {
    public long sessionId;

    public SystemSessionClickEvent(long sessionId) {
        this.sessionId = sessionId;
    }
}
