/*
 * Carries an int senderHash, stored exactly as the constructor receives it.
 */
package com.za.youth.event;

public class ProfileGameExitEvent {
    public int senderHash;

    public ProfileGameExitEvent(int senderHash) {
        this.senderHash = senderHash;
    }
}
