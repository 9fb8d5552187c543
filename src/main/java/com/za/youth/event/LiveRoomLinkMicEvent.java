package com.za.youth.event;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomLinkMicEvent {
    public int anchorId;
    public int linkMicState;
    public List<String> avatars = new ArrayList<>();

    public LiveRoomLinkMicEvent(int anchorId, int linkMicState, List<String> avatars) {
        this.anchorId = anchorId;
        this.linkMicState = linkMicState;
        // Copies avatars into this object's own list; passing null throws NullPointerException.
        this.avatars.clear();
        this.avatars.addAll(avatars);
    }
}
