package com.za.youth.event;

import com.za.youth.ui.moments.entity.Moment;

public class MomentsHolderInt {
    public Moment holder;
    public int position;

    /**
     * Position is stored as given and is not checked against any list.
     */
    public MomentsHolderInt(Moment holder, int position) {
        this.holder = holder;
        this.position = position;
    }
}
