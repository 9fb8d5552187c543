/*
 * Wraps a MomentGiftInfo reference, keeping the passed object rather than a copy.
 */
package com.za.youth.event;

import com.za.youth.ui.moments.entity.MomentGiftInfo;

public class ReceiveGiftEvent {
    public MomentGiftInfo gift;

    public ReceiveGiftEvent(MomentGiftInfo gift) {
        this.gift = gift;
    }
}
