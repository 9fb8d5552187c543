package com.za.youth.event;

import com.za.youth.ui.main.model.TabStatusInfo;

/**
 * Stores the tabStatus reference as given; the tabStatus object is not copied.
 */
public class TabRedPointEvent {
    public TabStatusInfo tabStatus;

    public TabRedPointEvent(TabStatusInfo tabStatus) {
        this.tabStatus = tabStatus;
    }
}
