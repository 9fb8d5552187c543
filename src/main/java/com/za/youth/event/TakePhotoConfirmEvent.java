/*
 * Pairs a media path string with an int mediaType, both stored as passed and publicly writable.
 */
package com.za.youth.event;

public class TakePhotoConfirmEvent {
    public String mediaPath;
    public int mediaType;

    public TakePhotoConfirmEvent(String mediaPath, int mediaType) {
        this.mediaPath = mediaPath;
        this.mediaType = mediaType;
    }
}
