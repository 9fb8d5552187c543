package com.za.youth.event;

/**
 * No constructor, so unreadCount stays 0 unless the sender assigns it.
 */
public class UnreadMessageCountEvent {
    public int unreadCount;
}
