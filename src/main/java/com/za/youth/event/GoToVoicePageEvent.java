/*
 * Carries one boolean, refreshVideoList, set by the constructor but publicly writable.
 */
package com.za.youth.event;

public class GoToVoicePageEvent {
    public boolean refreshVideoList;

    public GoToVoicePageEvent(boolean refreshVideoList) {
        this.refreshVideoList = refreshVideoList;
    }
}
