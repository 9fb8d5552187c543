package com.za.youth.event;

import java.util.ArrayList;

/**
 * Keeps the caller's list itself, and count is not checked against ids.size().
 */
public class IdListHolder {
    public int count;
    public ArrayList<String> ids;

    public IdListHolder(int count, ArrayList<String> ids) {
        this.count = count;
        this.ids = ids;
    }
}
