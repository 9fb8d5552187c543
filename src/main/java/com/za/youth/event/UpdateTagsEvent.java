package com.za.youth.event;

import java.util.ArrayList;

/**
 * Keeps the caller's list itself, and tagType is not checked against tags.size().
 */
public class UpdateTagsEvent {
    public int tagType;
    public ArrayList<String> tags;

    public UpdateTagsEvent(int tagType, ArrayList<String> tags) {
        this.tagType = tagType;
        this.tags = tags;
    }
}
