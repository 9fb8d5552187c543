package com.za.youth.event;

import com.za.youth.ui.moments.entity.Moment;

public class MomentPublishStateEvent {
    public Moment moment;
    public int publishState;

    /**
     * publishState is stored as given and is not checked against any list.
     */
    public MomentPublishStateEvent(Moment moment, int publishState) {
        this.moment = moment;
        this.publishState = publishState;
    }
}
