package com.za.youth.event;

/**
 * Public userId and count, stored as given.
 */
public class SendGiftSuccessEvent {
    public long userId;
    public int count;

    public SendGiftSuccessEvent(long userId, int count) {
        this.userId = userId;
        this.count = count;
    }
}
