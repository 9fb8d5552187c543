package com.za.youth.event;

import java.util.ArrayList;

/**
 * Keeps the caller's list itself, and count is not checked against ids.size().
 */
public class UpdateTagsEvent {
    public int count;
    public ArrayList<String> ids;

    public UpdateTagsEvent(int count, ArrayList<String> ids) {
        this.count = count;
        this.ids = ids;
    }
}
