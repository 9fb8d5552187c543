/*
 * Carries an int grabCount, stored unchanged in a public field.
 */
package com.za.youth.event;

public class RedPacketStarGrabEvent {
    public int grabCount;

    public RedPacketStarGrabEvent(int grabCount) {
        this.grabCount = grabCount;
    }
}
