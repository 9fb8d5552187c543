package com.za.youth.event;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomLinkMicEvent {
    public int pageIndex;
    public int pageSize;
    public List<String> items = new ArrayList<>();

    public LiveRoomLinkMicEvent(int pageIndex, int pageSize, List<String> items) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        // Copies items into this object's own list; passing null throws NullPointerException.
        this.items.clear();
        this.items.addAll(items);
    }
}
