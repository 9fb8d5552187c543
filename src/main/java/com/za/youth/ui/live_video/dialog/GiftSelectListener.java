/*
 * Handles a gift-receiver pick for GiftDialog. It closes the receiver popup, then forwards the
 * anchor to GiftDialog's listener if one is set.
 */
package com.za.youth.ui.live_video.dialog;

import com.za.youth.ui.live_video.adapter.GiftReceiverAdapter;
import com.za.youth.ui.live_video.entity.LiveUserEntity;

class GiftSelectListener implements GiftReceiverAdapter.GiftReceiverSelectListener {
    final GiftDialog owner;

    GiftSelectListener(GiftDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onReceiverSelected(LiveUserEntity anchor) {
        owner.receiverPopup.dismiss();
        // Assigned before loadAnchorAvatar, so the avatar shown is the new anchor's.
        owner.anchor = anchor;
        owner.loadAnchorAvatar();
        if (owner.listener != null) {
            owner.listener.onReceiverSelected(anchor);
        }
    }
}
