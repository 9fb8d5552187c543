package com.za.youth.event;

/**
 * Single public int holder, stored as given.
 */
public class RedPacketStarGrabEvent {
    public int value;

    public RedPacketStarGrabEvent(int value) {
        this.value = value;
    }
}
