package com.za.youth.event;

/**
 * No constructor; photoIds starts null, and state is not tied to photoIds.length.
 */
public class PhotoUploadEvent {
    public String[] photoIds;
    public int state;
    public boolean flag;
}
