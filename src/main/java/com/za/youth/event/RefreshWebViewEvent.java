package com.za.youth.event;

import java.util.List;

/**
 * Stores the caller's list itself, and type is independent of items.size().
 */
public class RefreshWebViewEvent {
    public int type;
    public List<String> items;

    public RefreshWebViewEvent(int type, List<String> items) {
        this.type = type;
        this.items = items;
    }
}
