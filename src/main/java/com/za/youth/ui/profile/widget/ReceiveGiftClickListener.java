/*
 * Forwards taps in the received-gift layout to its listener: the receive-all entry triggers
 * onMoreClick, and any other item triggers onGiftClick with its own gift.
 */
package com.za.youth.ui.profile.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.mine.model.GiftWall;

class ReceiveGiftClickListener implements View.OnClickListener {
    final LiveReceiveGiftLayout owner;
    /**
     * True for the entry that opens all gifts, in which case gift is not used.
     */
    final boolean receiveAll;
    final GiftWall.GiftItem gift;

    ReceiveGiftClickListener(LiveReceiveGiftLayout owner, boolean receiveAll, GiftWall.GiftItem gift) {
        this.owner = owner;
        this.receiveAll = receiveAll;
        this.gift = gift;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // owner.listener is read at click time; if none is set, the tap is ignored.
        if (owner.listener != null) {
            if (receiveAll) {
                owner.listener.onMoreClick();
            } else {
                owner.listener.onGiftClick(gift);
            }
        }
    }
}
