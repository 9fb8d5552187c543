package com.za.youth.event;

/**
 * Key, name and count are independent and none of them is validated.
 */
public class DeletePhotoEvent {
    public String key;
    public String name;
    public int count;

    public DeletePhotoEvent(String key, String name, int count) {
        this.key = key;
        this.name = name;
        this.count = count;
    }
}
