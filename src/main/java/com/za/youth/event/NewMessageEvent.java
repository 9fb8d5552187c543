package com.za.youth.event;

/**
 * Carries the number of new messages to show.
 */
public class NewMessageEvent {
    public int value;
}
