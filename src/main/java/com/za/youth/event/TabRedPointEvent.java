package com.za.youth.event;

import com.za.youth.ui.main.model.TabStatusInfo;

/**
 * Stores the profile reference as given; the profile object is not copied.
 */
public class TabRedPointEvent {
    public TabStatusInfo profile;

    public TabRedPointEvent(TabStatusInfo profile) {
        this.profile = profile;
    }
}
