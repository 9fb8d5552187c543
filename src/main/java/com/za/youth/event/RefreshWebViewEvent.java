package com.za.youth.event;

import java.util.List;

/**
 * Stores the caller's list itself, and count is independent of items.size().
 */
public class RefreshWebViewEvent {
    public int count;
    public List<String> items;

    public RefreshWebViewEvent(int count, List<String> items) {
        this.count = count;
        this.items = items;
    }
}
