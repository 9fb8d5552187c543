package com.za.youth.event;

/**
 * No constructor; values starts null, and count is not tied to values.length.
 */
public class PhotoUploadEvent {
    public String[] values;
    public int count;
    public boolean flag;
}
