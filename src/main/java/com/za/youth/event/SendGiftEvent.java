package com.za.youth.event;

/**
 * Asks the profile screen of this member to open its gift board.
 */
public class SendGiftEvent {
    public long memberId;
}
