package com.za.youth.event;

/**
 * Pairs a string with an int, and both can be changed afterwards.
 */
public class TakePhotoConfirmEvent {
    public String text;
    public int count;

    public TakePhotoConfirmEvent(String text, int count) {
        this.text = text;
        this.count = count;
    }
}
