package com.za.youth.event;

/**
 * No constructor, so timestamp is 0 until the sender assigns it.
 */
public class EmailChatClosedEvent {
    public long timestamp;
}
