package com.za.youth.event;

/**
 * Public receiverId and price, stored as given.
 */
public class SendGiftSuccessEvent {
    public long receiverId;
    public int price;

    public SendGiftSuccessEvent(long receiverId, int price) {
        this.receiverId = receiverId;
        this.price = price;
    }
}
