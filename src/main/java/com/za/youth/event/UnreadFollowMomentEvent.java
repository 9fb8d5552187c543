/*
 * Carries an int unreadCount, stored unchanged in a public field.
 */
package com.za.youth.event;

public class UnreadFollowMomentEvent {
    public int unreadCount;

    public UnreadFollowMomentEvent(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
