package com.za.youth.event;

import com.za.youth.ui.moments.entity.Moment;

public class MomentPublishStateEvent {
    public Moment holder;
    public int position;

    /**
     * Position is stored as given and is not checked against any list.
     */
    public MomentPublishStateEvent(Moment holder, int position) {
        this.holder = holder;
        this.position = position;
    }
}
