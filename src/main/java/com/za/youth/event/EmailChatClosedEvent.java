package com.za.youth.event;

/**
 * No constructor, so userId is 0 until the sender assigns it.
 */
public class EmailChatClosedEvent {
    public long userId;
}
